/*
 * Bundle readers that return the given default when the bundle is null or lacks the key.
 */
package app.common.util

import android.os.Bundle

fun Bundle?.getIntArg(key: String?, defaultValue: Int): Int {
    return this?.getInt(key, defaultValue) ?: defaultValue
}

fun Bundle?.getStringArg(key: String?, defaultValue: String): String {
    return this?.getString(key, defaultValue) ?: defaultValue
}
