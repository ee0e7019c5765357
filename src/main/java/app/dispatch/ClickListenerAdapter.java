/*
 * Lets one object serve as a future resolver, a gallery item-click listener, an activity-result
 * callback or a supplier, with type and target deciding what each call does. attachCompleter()
 * uses the camera-control helper for type 0 and the encoded-data helper for any other code. get()
 * returns the bottom layout of a photo, puzzle or video fragment's binding for types 4 to 6 and a
 * popup's address view otherwise. onItemClick() and onActivityResult() ignore type, and every
 * branch casts target without checking, so each type must be paired with its matching target
 * class.
 */
package app.dispatch;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.video.internal.encoder.EncodedDataImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Supplier;

import com.luck.picture.lib.PictureSelectorPreviewWeChatStyleActivity;
import com.luck.picture.lib.adapter.PictureWeChatPreviewGalleryAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderia.location.ui.change.dialog.AddressChangePopup;

import java.util.concurrent.atomic.AtomicReference;

import app.photo.PhotoFragment;

import permission.ActivityResultEvent;
import permission.CallbackHost;

import app.common.check.j;

import app.puzzle.PuzzleFragment;

import video.VideoRecordFragment;

import databinding.CameraBinding;
import databinding.PhotoBinding;
import databinding.VideoRecordBinding;

public final class ClickListenerAdapter implements CallbackToFutureAdapter.Resolver, PictureWeChatPreviewGalleryAdapter.OnItemClickListener, ActivityResultCallback, Supplier {
    // selects which value get() and attachCompleter() produce
    public final int type;
    /**
     * The single operand; its runtime class must match the branch that type and the called
     * interface method select.
     */
    public final Object target;

    public ClickListenerAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.type) {
            case 0:
                return Camera2CameraControl.f((Camera2CameraControl) this.target, completer);
            default:
                // Any code other than 0, including 4 to 6 that get() uses, falls here and casts
                // target to AtomicReference.
                return EncodedDataImpl.a((AtomicReference) this.target, completer);
        }
    }

    @Override
    public final void onItemClick(int i, LocalMedia localMedia, View view) {
        PictureSelectorPreviewWeChatStyleActivity.e((PictureSelectorPreviewWeChatStyleActivity) this.target, i, localMedia, view);
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 4:
                PhotoFragment photoFragment = (PhotoFragment) this.target;
                int photoFlags = PhotoFragment.NO_FLAGS;
                j.e(photoFragment, "this$0");
                PhotoBinding photoBinding = photoFragment.mBinding;
                // A missing binding is not returned as null: j.k is called with the field name,
                // and if it comes back the branch ends in throw null, a NullPointerException.
                if (photoBinding == null) {
                    j.k("mBinding");
                    throw null;
                }
                return photoBinding.bottomLayout;
            case 5:
                PuzzleFragment puzzleFragment = (PuzzleFragment) this.target;
                int puzzleFlags = PuzzleFragment.NO_FLAGS;
                j.e(puzzleFragment, "this$0");
                CameraBinding cameraBinding = puzzleFragment.mBinding;
                // Same null handling as the photo branch, applied to the puzzle fragment's
                // binding.
                if (cameraBinding == null) {
                    j.k("mBinding");
                    throw null;
                }
                return cameraBinding.bottomLayout;
            case 6:
                VideoRecordFragment videoRecordFragment = (VideoRecordFragment) this.target;
                int videoFlags = VideoRecordFragment.NO_FLAGS;
                j.e(videoRecordFragment, "this$0");
                VideoRecordBinding videoRecordBinding = videoRecordFragment.mBinding;
                if (videoRecordBinding == null) {
                    j.k("mBinding");
                    throw null;
                }
                return videoRecordBinding.bottomLayout;
            // Codes 0 to 3 and anything above 6 come here; this branch reads a plain field, so it
            // has no binding null check.
            default:
                AddressChangePopup addressChangePopup = (AddressChangePopup) this.target;
                j.e(addressChangePopup, "this$0");
                return addressChangePopup.addressView;
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        CallbackHost callbackHost = (CallbackHost) this.target;
        // The event given to handleResult is built from the host alone, so nothing from the
        // ActivityResult reaches it here.
        ActivityResult activityResult = (ActivityResult) result;
        int defaultFlags = CallbackHost.NO_FLAGS;
        j.e(callbackHost, "this$0");
        callbackHost.handleResult(new ActivityResultEvent(callbackHost));
    }
}
