/*
 * Shared supertype of the read-only and read-write property interfaces, adding no members.
 */
package app.reflect.props

interface PropertyHolder<out V : Any?> : TapGestureListener<V>
