/*
 * Binds activity_image_crop: inflate creates the layout without a parent, then find locates the
 * uCrop view, the ratio section and the save text view below the LinearLayout root, failing on the
 * first missing id. The ratio section is passed to CropRatioBinding.bind, and the binding it
 * returns is kept as layoutRatio.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tjdgyh.camera.pangu.R;
import com.yalantis.ucrop.view.UCropView;

/**
 * Views of activity_image_crop: the uCrop view, the ratio presets and the save button.
 */
public final class ImageCropBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final UCropView cropView;
    @NonNull
    public final CropRatioBinding layoutRatio;
    @NonNull
    public final TextView tvSave;

    private ImageCropBinding(@NonNull LinearLayout root, @NonNull UCropView cropView,
            @NonNull CropRatioBinding layoutRatio, @NonNull TextView tvSave) {
        this.root = root;
        this.cropView = cropView;
        this.layoutRatio = layoutRatio;
        this.tvSave = tvSave;
    }

    @NonNull
    public static ImageCropBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_image_crop, null, false);
        // Arguments are evaluated left to right, so crop_view is checked first and tv_save last.
        return new ImageCropBinding((LinearLayout) root, find(root, R.id.crop_view),
                CropRatioBinding.bind(find(root, R.id.layout_ratio)), find(root, R.id.tv_save));
    }

    /**
     * Package-private. The result type is inferred from the call site, so an id whose view has a
     * different class fails with ClassCastException where the result is assigned.
     */
    static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
