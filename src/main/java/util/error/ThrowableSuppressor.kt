/*
 * Attaches one throwable to another as suppressed. It uses Throwable.addSuppressed when the
 * detected SDK level is 19 or higher, or when no level is found; otherwise it uses the base
 * class's method.
 */
package util.error

import util.platform.BaseThrowableSuppressor

open class ThrowableSuppressor : BaseThrowableSuppressor() {

    final override fun suppress(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.suppress(cause, exception)
        }
    }

    object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        } catch (_: Throwable) {
            null  // 错误时返回 null
        }?.takeIf { it > 0 }  // 过滤无效值
    }
}
