/*
 * Binds the views of the camera bottom bar under a root that already holds
 * layout_camera_bottom_view. bind passes the root to the constructor, which resolves all sixteen
 * child views through find in field order. find throws on the first missing id, so a binding is
 * never returned with only some views set.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tjdgyh.camera.pangu.R;

/**
 * Views of layout_camera_bottom_view: the album, watermark, lens, address and save buttons (each a
 * row with an icon and a label) and the shutter.
 */
public final class LayoutCameraBottomViewBinding implements ViewBinding {
    /**
     * Kept as a plain View, so getRoot works whatever container type holds the bar.
     */
    @NonNull public final View root;
    @NonNull public final LinearLayout llAlbum;
    @NonNull public final LinearLayout llWatermark;
    @NonNull public final LinearLayout llLenFacing;
    @NonNull public final LinearLayout llChangeAddress;
    @NonNull public final LinearLayout llSave;
    @NonNull public final ImageView ivCamera;
    @NonNull public final ImageView ivAlbum;
    @NonNull public final ImageView ivWatermark;
    @NonNull public final ImageView ivLenFacing;
    @NonNull public final ImageView ivChangeAddress;
    @NonNull public final ImageView ivSave;
    @NonNull public final TextView tvAlbum;
    @NonNull public final TextView tvWatermark;
    @NonNull public final TextView tvLenFacing;
    @NonNull public final TextView tvChangeAddress;
    @NonNull public final TextView tvSave;

    /**
     * Lookups run top to bottom; if ll_album is missing, nothing else is searched and the message
     * names ll_album.
     */
    private LayoutCameraBottomViewBinding(@NonNull View root) {
        this.root = root;
        llAlbum = find(root, R.id.ll_album);
        llWatermark = find(root, R.id.ll_watermark);
        llLenFacing = find(root, R.id.ll_len_facing);
        llChangeAddress = find(root, R.id.ll_change_address);
        llSave = find(root, R.id.ll_save);
        ivCamera = find(root, R.id.iv_camera);
        ivAlbum = find(root, R.id.iv_album);
        ivWatermark = find(root, R.id.iv_watermark);
        ivLenFacing = find(root, R.id.iv_len_facing);
        ivChangeAddress = find(root, R.id.iv_change_address);
        ivSave = find(root, R.id.iv_save);
        tvAlbum = find(root, R.id.tv_album);
        tvWatermark = find(root, R.id.tv_watermark);
        tvLenFacing = find(root, R.id.tv_len_facing);
        tvChangeAddress = find(root, R.id.tv_change_address);
        tvSave = find(root, R.id.tv_save);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Binds the views that layout_camera_bottom_view added under root.
     */
    @NonNull
    public static LayoutCameraBottomViewBinding bind(@NonNull View root) {
        return new LayoutCameraBottomViewBinding(root);
    }

    // A missing id fails with its resource name instead of leaving a field null.
    @NonNull
    private static <T extends View> T find(@NonNull View root, int id) {
        // findChildViewById searches only below root, not root itself, and returns null when root
        // is not a ViewGroup, so such a root fails on the first call. T is inferred from the field
        // being assigned; an id whose view has another class fails with ClassCastException in the
        // constructor.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
