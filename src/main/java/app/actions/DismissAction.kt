/*
 * Singleton usable wherever a () -> Unit is expected; its invoke body is empty.
 */
package app.actions

object DismissAction : () -> Unit {
    override fun invoke() {}
}
