/*
 * On any Throwable, removes the callback from the owner's Handler queue.
 */
package app.dispatch.main

class RemoveCallbackAction(
    val owner: MainDispatcher,
    val callback: Runnable,
) : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        owner.handler.removeCallbacks(callback)
    }
}
