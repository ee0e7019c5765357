package app.reflect.props

/**
 * Zero-argument callable yielding V that also exposes its getter with function metadata.
 */
interface ReadOnlyAccessor<out V : Any?> : () -> V, PropertyHolder<V> {
    val getter: Getter<V>

    interface Getter<out V : Any?> : () -> V, FunctionMetadata<V>
}
