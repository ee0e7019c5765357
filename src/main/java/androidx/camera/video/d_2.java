/*
 * A resolver for CallbackToFutureAdapter hands the completer to a static helper when the future is
 * created. Kind 0 sends it to Recorder with a RecordingRecord argument, and any other kind sends
 * it to VideoCapture with a SessionConfig.Builder, returning the helper's result.
 */
package androidx.camera.video;

import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class d_2 implements CallbackToFutureAdapter.Resolver {

    public final int a;
    public final Object b;
    public final Object c;

    public d_2(int kind, Object owner, Object argument) {
        this.a = kind;
        this.b = owner;
        this.c = argument;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return switch (a) {
            case 0 -> Recorder.d((Recorder) b, completer, (Recorder.RecordingRecord) c);
            default -> VideoCapture.c((VideoCapture<?>) b, (SessionConfig.Builder) c, completer);
        };
    }
}
