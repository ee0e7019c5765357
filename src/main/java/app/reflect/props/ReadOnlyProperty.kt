/*
 * Joins ReadOnlyAccessor and PropertyHolder and adds no members of its own.
 */
package app.reflect.props

interface ReadOnlyProperty<out V : Any?> : ReadOnlyAccessor<V>, PropertyHolder<V>
