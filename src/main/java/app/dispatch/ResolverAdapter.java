/*
 * Bundles seven callback interfaces around one target. Only attachCompleter() reads type, choosing
 * the camera-control, CameraX or LiveDataObservable helper for 0, 1 and any other code. Each
 * remaining method casts target to the one class it needs. That is an Animator to restart, a
 * String for Transition interpolation, a fragment whose binding root is supplied, a View for
 * committed input content, a Map for transformation updates, or a permission host for activity
 * results. An instance is usable only through the interface that matches its target's class.
 */
package app.dispatch;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.CameraX;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.util.Supplier;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.material.animation.AnimatableView;

import java.util.Map;

import app.photo.PhotoFragment;

import permission.CallbackHost;
import permission.MapResultEvent;

import app.common.check.j;

import databinding.PhotoBinding;

public final class ResolverAdapter implements CallbackToFutureAdapter.Resolver, SurfaceRequest.TransformationInfoListener, Interpolator, InputConnectionCompat.OnCommitContentListener, AnimatableView.Listener, ActivityResultCallback, Supplier {
    // selects which resolver attachCompleter() uses
    public final int type;
    /**
     * Shared by every method; calling a method whose cast does not fit this object's class throws
     * ClassCastException.
     */
    public final Object target;

    public ResolverAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd() {
        ((Animator) this.target).start();
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.type) {
            case 0:
                return Camera2CameraControl.g((Camera2CameraControl) this.target, completer);
            case 1:
                return CameraX.a((CameraX) this.target, completer);
            default:
                return LiveDataObservable.d((LiveDataObservable) this.target, completer);
        }
    }

    @Override
    public final float getInterpolation(float value) {
        // The target string and the input value go to Transition.f, and its result is returned
        // unchanged as the interpolated value.
        return Transition.f((String) this.target, value);
    }

    @Override
    public final Object get() {
        PhotoFragment photoFragment = (PhotoFragment) this.target;
        int defaultFlags = PhotoFragment.NO_FLAGS;
        j.e(photoFragment, "this$0");
        PhotoBinding photoBinding = photoFragment.mBinding;
        // A null binding ends in j.k with the field name followed by throw null, so no null root
        // is ever supplied.
        if (photoBinding == null) {
            j.k("mBinding");
            throw null;
        }
        return photoBinding.root;
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, i, bundle);
    }

    @Override
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        SurfaceProcessorNode.a((Map) this.target, transformationInfo);
    }

    @Override
    public final void onActivityResult(Object result) {
        CallbackHost callbackHost = (CallbackHost) this.target;
        // The result is cast to Map and handed, with the host, in the event passed to
        // handleResult.
        Map map = (Map) result;
        int defaultFlags = CallbackHost.NO_FLAGS;
        j.e(callbackHost, "this$0");
        callbackHost.handleResult(new MapResultEvent(callbackHost, map));
    }
}
