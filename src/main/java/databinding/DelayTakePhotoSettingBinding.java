/*
 * Binds activity_delay_take_photo_setting. inflate builds the tree with no parent, looks up the
 * four delay options through find, and hands them to the public constructor. find throws with the
 * resource name of the first option not found, so a returned binding has all four set.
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
 * Views of activity_delay_take_photo_setting: the four delay options (off, 5, 10 and 15 s).
 */
public final class DelayTakePhotoSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RadioSettingItemView delayOption0;

    @NonNull
    public final RadioSettingItemView delayOption5;

    @NonNull
    public final RadioSettingItemView delayOption10;

    @NonNull
    public final RadioSettingItemView delayOption15;

    public DelayTakePhotoSettingBinding(
            @NonNull LinearLayout root,
            @NonNull RadioSettingItemView delayOption0,
            @NonNull RadioSettingItemView delayOption5,
            @NonNull RadioSettingItemView delayOption10,
            @NonNull RadioSettingItemView delayOption15
    ) {
        this.root = root;
        this.delayOption0 = delayOption0;
        this.delayOption5 = delayOption5;
        this.delayOption10 = delayOption10;
        this.delayOption15 = delayOption15;
    }

    @NonNull
    public static DelayTakePhotoSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the root carries no layout params from a
        // container.
        View root = inflater.inflate(R.layout.activity_delay_take_photo_setting, null, false);
        // Options are resolved in the order 0, 5, 10, 15. For example, a missing delay_option_10
        // is reported only after the first two succeed.
        RadioSettingItemView delayOption0 = find(root, R.id.delay_option_0);
        RadioSettingItemView delayOption5 = find(root, R.id.delay_option_5);
        RadioSettingItemView delayOption10 = find(root, R.id.delay_option_10);
        RadioSettingItemView delayOption15 = find(root, R.id.delay_option_15);
        return new DelayTakePhotoSettingBinding((LinearLayout) root, delayOption0, delayOption5, delayOption10, delayOption15);
    }

    private static <T extends View> T find(View root, int id) {
        // findChildViewById looks below root, not at root itself. The result gets its type from
        // the caller's assignment to RadioSettingItemView, with no runtime check here.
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
