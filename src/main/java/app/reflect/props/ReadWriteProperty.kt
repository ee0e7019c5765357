/*
 * Joins ReadWriteAccessor and PropertyHolder with no new members; V is invariant here.
 */
package app.reflect.props

interface ReadWriteProperty<in T: Any, V: Any?> : ReadWriteAccessor<T, V>, PropertyHolder<V>
