/*
 * Runnable that resumes the stored continuation on the thread running it, through
 * resumeUndispatched, without dispatching it again.
 */
package app.dispatch.main

import kotlinx.coroutines.CancellableContinuation

class DispatchTask(
    val continuation: CancellableContinuation<Unit>,
    val dispatcher: MainDispatcher
) : Runnable {
    override fun run() {
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }
}
