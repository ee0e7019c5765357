/*
 * Default behaviour for VideoOutput hooks, each taking the output first: empty capabilities, a
 * constant observable holding null, the always-active stream-info observable, a no-op source-state
 * update, and a surface request forwarded without its timebase.
 */
package androidx.camera.video;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.Timebase;

/**
 * Utility class for {@link VideoOutput}
 */
public final class m0_2 {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NonNull
    public static VideoCapabilities a(VideoOutput videoOutput, @NonNull CameraInfo cameraInfo) {
        return VideoCapabilities.EMPTY;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NonNull
    public static Observable b(VideoOutput videoOutput) {
        return ConstantObservable.withValue(null);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NonNull
    public static Observable c(VideoOutput videoOutput) {
        return StreamInfo.ALWAYS_ACTIVE_OBSERVABLE;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void d(VideoOutput videoOutput, @NonNull VideoOutput.SourceState state) { }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void e(VideoOutput videoOutput, @NonNull SurfaceRequest request, @NonNull Timebase timebase) {
        // The timebase is dropped here, and only the request reaches the single-argument
        // onSurfaceRequested.
        videoOutput.onSurfaceRequested(request);
    }
}
