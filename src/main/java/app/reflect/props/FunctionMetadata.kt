/*
 * Function type adding suspend, external, infix, inline and operator flags to TapGestureListener.
 */
package app.reflect.props

interface FunctionMetadata<out R: Any?> : TapGestureListener<R>, Function<R>{
    override val isSuspend: Boolean
    val isExternal: Boolean
    val isInfix: Boolean
    val isInline: Boolean
    val isOperator: Boolean
}
