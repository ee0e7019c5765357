/*
 * A Resolver that, once CallbackToFutureAdapter supplies a completer, hands it to Futures.a
 * together with the stored pending result, scheduler and long value, and returns what that call
 * returns.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.ScheduledExecutorService;

import concurrent.PendingResult;

public final class b_2 implements CallbackToFutureAdapter.Resolver {
    public final PendingResult a;
    public final ScheduledExecutorService b;
    public final long c;

    /**
     * The constructor takes the long first and the pending result last, while the fields hold them
     * in reverse as c and a.
     */
    public b_2(long j, ScheduledExecutorService scheduledExecutorService, PendingResult future) {
        this.a = future;
        this.b = scheduledExecutorService;
        this.c = j;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Futures.a(this.a, this.b, this.c, completer);
    }
}
