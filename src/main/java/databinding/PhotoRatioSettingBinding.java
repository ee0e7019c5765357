/*
 * Inflates the photo ratio settings screen and holds its four ratio option rows together with the
 * LinearLayout root. inflate builds the view tree and then looks up each option through find. Any
 * missing option aborts the build with the full resource name of its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import com.syderia.cam.widget.RadioSettingItemView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tjdgyh.camera.pangu.R;

/**
 * Views of activity_photo_ratio_setting: the four ratio options.
 */
public final class PhotoRatioSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RadioSettingItemView ratio1x1;

    @NonNull
    public final RadioSettingItemView ratio3x4;

    @NonNull
    public final RadioSettingItemView ratio9x16;

    @NonNull
    public final RadioSettingItemView ratioFull;

    public PhotoRatioSettingBinding(
            @NonNull LinearLayout root,
            @NonNull RadioSettingItemView ratio1x1,
            @NonNull RadioSettingItemView ratio3x4,
            @NonNull RadioSettingItemView ratio9x16,
            @NonNull RadioSettingItemView ratioFull
    ) {
        this.root = root;
        this.ratio1x1 = ratio1x1;
        this.ratio3x4 = ratio3x4;
        this.ratio9x16 = ratio9x16;
        this.ratioFull = ratioFull;
    }

    @NonNull
    public static PhotoRatioSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root comes back detached and gets no layout params
        // from a container.
        View root = inflater.inflate(R.layout.activity_photo_ratio_setting, null, false);
        RadioSettingItemView ratio1x1 = find(root, R.id.ratio_1x1);
        RadioSettingItemView ratio3x4 = find(root, R.id.ratio_3x4);
        RadioSettingItemView ratio9x16 = find(root, R.id.ratio_9x16);
        RadioSettingItemView ratioFull = find(root, R.id.ratio_full);
        // The cast requires the layout's top view to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new PhotoRatioSettingBinding((LinearLayout) root, ratio1x1, ratio3x4, ratio9x16, ratioFull);
    }

    /**
     * ViewBindings.findChildViewById searches the descendants of root, not root itself. It returns
     * null when nothing carries the id.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the id in package:id/entry form, so the message names the
            // exact resource that is missing.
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
