/*
 * Attaches one throwable to another as suppressed through a reflectively found addSuppressed
 * method, and does nothing when that method is absent. Both members are open so subclasses can
 * override them.
 */
package util.throwable

import java.lang.reflect.Method
import random.RandomProvider
import random.ThreadLocalRandomSource

open class ThrowableSuppressor {

  open fun suppress(cause: Throwable, exception: Throwable) {
    AddSuppressedHolder.ADD_SUPPRESSED?.invoke(cause, exception)
  }

  open fun createStrategy(): RandomProvider {
    return ThreadLocalRandomSource()
  }

  /**
   * 辅助持有者类，用于安全地获取 Throwable 的 addSuppressed/getSuppressed 方法。
   * 即使该方法不存在，也不会导致应用崩溃。
   */
  object AddSuppressedHolder {
    /**
     * Resolved once, when the holder is first used. It is null if no public addSuppressed taking a
     * single Throwable exists.
     */
    @JvmField
    val ADD_SUPPRESSED: Method? = Throwable::class.java.methods
      .firstOrNull {
        it.name == "addSuppressed" &&
          it.parameterTypes.singleOrNull() == Throwable::class.java
      }

    init {
      // 查找 getSuppressed 方法，结果未被使用
      Throwable::class.java.methods
        .firstOrNull { it.name == "getSuppressed" }
    }
  }
}
