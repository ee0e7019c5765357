/*
 * Callable on a receiver T to yield V, with get indexing and a setter carrying function metadata.
 */
package app.reflect.props

interface ReadWriteAccessor<in T: Any, out V: Any?> : (T) -> V, PropertyHolder<V> {
    operator fun get(thisRef: T): V
    val setter: Setter<T, V>

    interface Setter<in T: Any, out V: Any?> : (T) -> V, FunctionMetadata<V>
}
