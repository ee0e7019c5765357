/*
 * Caches the initializer's result on first access with no locking, so it holds only while one
 * thread at a time uses it. CoreUtils serves as the not-computed marker.
 */
package app.common.state

import java.io.Serializable

@Suppress("UNCHECKED_CAST")
class UnsynchronizedLazy<out T>(initializer: () -> T): Lazy<T>, Serializable {
    @JvmField
    var initializer: (() -> @UnsafeVariance T)? = initializer

    // CoreUtils itself marks a value that is not computed yet
    @JvmField
    var _value: Any? = CoreUtils

    override val value: T
        get() {
            // A throwing initializer leaves the marker in place, so a later read calls it again.
            if (_value === CoreUtils) {
                _value = initializer!!()
                initializer = null
            }
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== CoreUtils

    override fun toString(): String = if (_value !== CoreUtils) value.toString() else "Lazy value not initialized yet."

}
