/*
 * A Resolver that passes the completer to Futures.e when CallbackToFutureAdapter attaches it,
 * along with a stored pending result, a scheduler, an extra object and a long value.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.ScheduledExecutorService;

import concurrent.PendingResult;

public final class c_2 implements CallbackToFutureAdapter.Resolver {
    public final PendingResult a;
    public final ScheduledExecutorService b;
    public final Object c;
    public final long d;

    public c_2(long j, ScheduledExecutorService scheduledExecutorService, Object obj, PendingResult future) {
        this.a = future;
        this.b = scheduledExecutorService;
        this.c = obj;
        this.d = j;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // CallbackToFutureAdapter uses the returned object only in the future's string
        // description, so this value labels the future rather than completing it.
        return Futures.e(this.a, this.b, this.c, this.d, completer);
    }
}
