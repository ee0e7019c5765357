/*
 * Computes a value on first access under a lock and caches it. The CoreUtils object serves as the
 * not-computed marker.
 */
package app.common.state

import java.io.Serializable

@Suppress("UNCHECKED_CAST")
class SynchronizedLazy<out T>(initializer: () -> T) : Lazy<T>,
    Serializable {
    @JvmField
    var initializer: (() -> @UnsafeVariance T)? = initializer

    // CoreUtils itself marks a value that is not computed yet
    @Volatile
    @JvmField
    var _value: Any? = CoreUtils
    @JvmField
    val lock: Any = this

    override val value: T
        get() {
            // Fast path: the volatile read lets threads see a stored value without taking the
            // lock.
            val _v1 = _value
            if (_v1 !== CoreUtils) {
                return _v1 as T
            }

            return synchronized(lock) {
                // Rechecks under the lock, so a value stored by another thread meanwhile is not
                // computed again.
                val _v2 = _value
                if (_v2 !== CoreUtils) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the initializer releases whatever it captured. If the initializer
                    // throws, _value keeps the marker and the next access retries.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== CoreUtils

    override fun toString(): String =
        if (_value !== CoreUtils) value.toString() else "Lazy value not initialized yet."

}
