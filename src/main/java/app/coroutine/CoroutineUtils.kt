/*
 * Holds flow-collection helpers and an implementation of n_2 and d_2 in one object. conditionFalse
 * decides from the caught exception, the value in its y_2 and the cancellation state of the
 * current context whether to return the error or rethrow it. addSuppressedSafely links the two
 * exceptions when both are present. Apart from m, the overrides have empty bodies, so calls made
 * through those interfaces do nothing.
 */
package app.coroutine

import aa.s_2
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.internal.n_2
import com.tjdgyh.camera.pangu.R
import util.throwable.b_2
import java.net.InetAddress
import java.util.Date
import java.util.TreeSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import app.common.check.y_2
import s1.d_2
import v9.a1_2
import y9.e_2
import y9.f
import y9.l_2
import y9.v_2

object CoroutineUtils : n_2, d_2 {

    val SFI_ATTRS: IntArray = intArrayOf(
        R.attr.sfi_iconSrc, R.attr.sfi_showDivider, R.attr.sfi_title,
    )
    val CONDITION_FALSE_SIGNAL: s_2 = s_2("CONDITION_FALSE")

    /**
     * Skips the call when both arguments are the same object, so an exception is never attached to
     * itself.
     */
    fun addSuppressedSafely(e: Throwable, exception: Throwable) {
        if (e !== exception) {
            b_2.a.a(e, exception)
        }
    }

    /**
     * Collects [flow] into [collector] and returns an exception thrown upstream, or null when
     * collection completes. Exceptions thrown by the collector or caused by cancellation are rethrown.
     */
    suspend fun <T> conditionFalse(flow: e_2<T>, collector: f<T>): Throwable? {
        val downstreamError = y_2<Throwable>()

        try {
            flow.a(l_2(collector, downstreamError))
        } catch (e: Throwable) {
            // If e is the value stored in downstreamError, or the context element is cancelled and
            // its j() result is e, then e is rethrown unchanged. Otherwise, a null stored value
            // makes e the return value, and a non-null one means the two exceptions are combined
            // and one of them is thrown.
            val fromDownstream = downstreamError.a
            if (fromDownstream == null || fromDownstream != e) {
                val job = coroutineContext[a1_2.b_2.a]
                var cancelledByJob = false
                if (job != null && job.isCancelled) {
                    val cancellation = job.j()
                    cancelledByJob = cancellation != null && cancellation == e
                }
                if (!cancelledByJob) {
                    if (fromDownstream == null) {
                        return e
                    }
                    // A caught CancellationException is attached to the stored error rather than
                    // replacing it.
                    if (e is CancellationException) {
                        addSuppressedSafely(fromDownstream, e)
                        throw fromDownstream
                    }
                    addSuppressedSafely(e, fromDownstream)
                    throw e
                }
            }
            throw e
        }
        return null
    }

    // Keeps flows that are already distinct as they are, otherwise wraps them.
    fun <T> toStateFlow(flow: e_2<T>): e_2<T> {
        // The identity checks mean that a d_2 whose b and c are not exactly y9.i.a_5 and y9.i.b_4
        // is wrapped again in a new d_2.
        return when {
            flow is v_2<*> -> flow
            flow is y9.d_2<*> && flow.b === y9.i.a_5 && flow.c === y9.i.b_4 -> flow
            else -> y9.d_2(flow)
        }
    }

    fun launchCollector(flow: y9.m_2<*>, scope: LifecycleCoroutineScope) {
        aa.m_2.r(scope, null, y9.h(flow, null), 3)
    }

    /**
     * Each call returns a new empty TreeSet, so anything added later must have a natural ordering
     * or TreeSet throws ClassCastException.
     */
    override fun m(): Any {
        return TreeSet<Any>()
    }

    override fun a(t: Throwable) {
    }

    override fun b(ntpHost: String, list: List<InetAddress?>?) {
    }

    override fun c(ipHost: InetAddress) {
    }

    override fun d() {
    }

    override fun e(e: Exception?) {
    }

    override fun f(address: InetAddress, e: Exception?) {
    }

    override fun g(date: Date?) {
    }

    override fun h(address: InetAddress) {
    }

    override fun i(ntpResult: LongArray) {
    }

    override fun j() {
    }

    override fun k(address: InetAddress) {
    }

    override fun l(ls: LongArray?) {
    }

    override fun n(e: Exception?) {
    }

    override fun o(params: u1.h) {
    }
}
