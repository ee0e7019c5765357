/*
 * Holds the flash, settings and VIP views of the camera's top bar. There is no inflate or bind
 * here, so the caller finds the views and passes them to the public constructor, which stores them
 * without checks.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout_camera_top: the flash, settings and VIP buttons.
 */
public final class CameraTopBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final ImageView ivFlash;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final View ivVip;

    public CameraTopBinding(@NonNull View root, @NonNull ImageView ivFlash, @NonNull ImageView ivSetting, @NonNull View ivVip) {
        this.root = root;
        this.ivFlash = ivFlash;
        this.ivSetting = ivSetting;
        this.ivVip = ivVip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
