/*
 * Serves as resolver, window-insets listener, photo-view tap listener, activity-result callback
 * and supplier around one target, with type steering only attachCompleter() and get().
 * attachCompleter() picks a camera-control helper for 0 and Futures.b for any other code. get()
 * returns a photo fragment's content layout for 5, a puzzle fragment's binding root for 6, and a
 * video fragment's binding root for any other code. The tap, insets and activity-result methods
 * ignore type and cast target to their one host class, so type and target must suit the interface
 * the instance is registered with.
 */
package app.dispatch;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Supplier;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.photoview.OnViewTapListener;

import app.photo.PhotoFragment;

import permission.BooleanResultEvent;
import permission.CallbackHost;

import app.common.check.j;

import app.puzzle.PuzzleFragment;

import video.VideoRecordFragment;

import databinding.CameraBinding;
import databinding.PhotoBinding;
import databinding.VideoRecordBinding;

public final class ValueProvider implements CallbackToFutureAdapter.Resolver, ViewUtils.OnApplyWindowInsetsListener, OnViewTapListener, ActivityResultCallback, Supplier {
    // selects which value get() and attachCompleter() produce
    public final int type;
    /**
     * Its required class depends on the method called and, for attachCompleter() and get(), also
     * on type.
     */
    public final Object target;

    public ValueProvider(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        PictureSimpleFragmentAdapter.c((PictureSimpleFragmentAdapter) this.target, view, x, y);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.type) {
            case 0:
                return Camera2CameraControl.a((Camera2CameraControl) this.target, completer);
            default:
                // Any code other than 0 casts target to m1.a_2, including 5 and 6, which get()
                // uses for fragments.
                return Futures.b((m1.a_2) this.target, completer);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        return SearchView.a((SearchView) this.target, view, windowInsetsCompat, relativePadding);
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 5:
                PhotoFragment photoFragment = (PhotoFragment) this.target;
                int photoFlags = PhotoFragment.NO_FLAGS;
                j.e(photoFragment, "this$0");
                PhotoBinding photoBinding = photoFragment.mBinding;
                // A missing binding leads to j.k with the field name, then throw null, so no null
                // layout is ever returned.
                if (photoBinding == null) {
                    j.k("mBinding");
                    throw null;
                }
                return photoBinding.contentLayout;
            case 6:
                PuzzleFragment puzzleFragment = (PuzzleFragment) this.target;
                int puzzleFlags = PuzzleFragment.NO_FLAGS;
                j.e(puzzleFragment, "this$0");
                CameraBinding cameraBinding = puzzleFragment.mBinding;
                if (cameraBinding == null) {
                    j.k("mBinding");
                    throw null;
                }
                // Unlike the photo branch, which returns a content layout, this branch returns the
                // whole binding root.
                return cameraBinding.root;
            // Every code other than 5 and 6, including 0 used by attachCompleter(), takes this
            // video-fragment branch.
            default:
                VideoRecordFragment videoRecordFragment = (VideoRecordFragment) this.target;
                int videoFlags = VideoRecordFragment.NO_FLAGS;
                j.e(videoRecordFragment, "this$0");
                VideoRecordBinding videoRecordBinding = videoRecordFragment.mBinding;
                if (videoRecordBinding == null) {
                    j.k("mBinding");
                    throw null;
                }
                return videoRecordBinding.root;
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        CallbackHost callbackHost = (CallbackHost) this.target;
        // The result is only cast to Boolean, never unboxed, so a null result reaches the
        // BooleanResultEvent as null rather than failing here.
        Boolean granted = (Boolean) result;
        int defaultFlags = CallbackHost.NO_FLAGS;
        j.e(callbackHost, "this$0");
        callbackHost.handleResult(new BooleanResultEvent(callbackHost, granted));
    }
}
