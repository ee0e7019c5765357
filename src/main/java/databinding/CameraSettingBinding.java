/*
 * Binds activity_camera_setting. inflate builds the tree with no parent, resolves each row and its
 * indicator views through find, and passes them to the constructor. Each find throws with the
 * resource name when a view is absent, so inflate either returns a fully populated binding or
 * fails. The constructor is public, so a binding can also be built from views obtained elsewhere,
 * and the constructor checks nothing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tjdgyh.camera.pangu.R;

/**
 * Views of activity_camera_setting: the ratio, grid line, press-to-shoot, delay and bottom watermark rows.
 */
public final class CameraSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout photoRatioLayout;

    @NonNull
    public final ImageView ivRatio;

    @NonNull
    public final TextView tvRatio;

    @NonNull
    public final ImageView gridLineToggle;

    @NonNull
    public final ImageView touchTakePhoto;

    @NonNull
    public final LinearLayout delayTakePhotoLayout;

    @NonNull
    public final TextView tvDelayTime;

    @NonNull
    public final LinearLayout watermarkLayout;

    public CameraSettingBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout photoRatioLayout,
            @NonNull ImageView ivRatio,
            @NonNull TextView tvRatio,
            @NonNull ImageView gridLineToggle,
            @NonNull ImageView touchTakePhoto,
            @NonNull LinearLayout delayTakePhotoLayout,
            @NonNull TextView tvDelayTime,
            @NonNull LinearLayout watermarkLayout
    ) {
        this.root = root;
        this.photoRatioLayout = photoRatioLayout;
        this.ivRatio = ivRatio;
        this.tvRatio = tvRatio;
        this.gridLineToggle = gridLineToggle;
        this.touchTakePhoto = touchTakePhoto;
        this.delayTakePhotoLayout = delayTakePhotoLayout;
        this.tvDelayTime = tvDelayTime;
        this.watermarkLayout = watermarkLayout;
    }

    @NonNull
    public static CameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Only the no-parent form exists, so the root gets no layout params from a container and
        // is never attached here.
        View root = inflater.inflate(R.layout.activity_camera_setting, null, false);
        // Lookups run in this order, and the first absent id stops inflate before later ones are
        // tried.
        LinearLayout photoRatioLayout = find(root, R.id.photo_ratio_layout);
        ImageView ivRatio = find(root, R.id.iv_ratio);
        TextView tvRatio = find(root, R.id.tv_ratio);
        ImageView gridLineToggle = find(root, R.id.grid_line_toggle);
        ImageView touchTakePhoto = find(root, R.id.touch_take_photo);
        LinearLayout delayTakePhotoLayout = find(root, R.id.delay_take_photo_layout);
        TextView tvDelayTime = find(root, R.id.tv_delay_time);
        LinearLayout watermarkLayout = find(root, R.id.watermark_layout);
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new CameraSettingBinding((LinearLayout) root, photoRatioLayout, ivRatio, tvRatio, gridLineToggle, touchTakePhoto, delayTakePhotoLayout, tvDelayTime, watermarkLayout);
    }

    private static <T extends View> T find(View root, int id) {
        // findChildViewById searches below root, not root itself. Its generic result is inferred
        // as T with no runtime type check.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the int id into its full resource name for the message.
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
