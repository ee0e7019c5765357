/*
 * Binding for the merge layout crop_image_view, whose children have no root of their own. inflate
 * attaches them to the given parent, finds the crop image and the overlay under it, and returns a
 * binding whose root is that parent. If either view is absent, it throws instead of returning a
 * half-filled binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tjdgyh.camera.pangu.R;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;

/**
 * Views of crop_image_view (a merge layout): the crop image and the overlay drawn over it.
 */
public final class CropImageViewBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final GestureCropImageView imageViewCrop;

    @NonNull
    public final OverlayView viewOverlay;

    private CropImageViewBinding(@NonNull View root, @NonNull GestureCropImageView imageViewCrop, @NonNull OverlayView viewOverlay) {
        this.root = root;
        this.imageViewCrop = imageViewCrop;
        this.viewOverlay = viewOverlay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflates crop_image_view into parent, which becomes the root.
     */
    @NonNull
    public static CropImageViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merge layout must be inflated with a parent to attach to, which is why the lookups
        // below search parent.
        inflater.inflate(R.layout.crop_image_view, parent);
        // id is set before each lookup, so the exception names the view that was not found.
        int id = R.id.image_view_crop;
        GestureCropImageView imageViewCrop = ViewBindings.findChildViewById(parent, id);
        if (imageViewCrop != null) {
            id = R.id.view_overlay;
            OverlayView viewOverlay = ViewBindings.findChildViewById(parent, id);
            if (viewOverlay != null) {
                return new CropImageViewBinding(parent, imageViewCrop, viewOverlay);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(id));
    }
}
