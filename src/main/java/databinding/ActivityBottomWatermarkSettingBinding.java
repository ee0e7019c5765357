/*
 * Binds the bottom watermark settings layout in one step: inflate creates it with no parent and
 * resolves all nine children through the generic find helper. find throws with the full resource
 * name of the first child missing. An already inflated view cannot be bound, but the public
 * constructor lets a caller assemble one by hand. The root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syderia.common.widget.HeadBar;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of activity_bottom_watermark_setting: the band and anti-fake switches, the three band styles, the two texts and confirm.
 */
public final class ActivityBottomWatermarkSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final HeadBar toolbar;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final ImageView ivSwitchAntiFake;

    @NonNull
    public final LinearLayout llWatermark1;

    @NonNull
    public final LinearLayout llWatermark2;

    /**
     * Typed ConstraintLayout, unlike the other two watermark rows. A view of another class in the
     * layout throws ClassCastException at its assignment in inflate.
     */
    @NonNull
    public final ConstraintLayout llWatermark3;

    @NonNull
    public final EditText etInput1;

    @NonNull
    public final EditText etInput2;

    @NonNull
    public final TextView tvConfirm;

    public ActivityBottomWatermarkSettingBinding(
            @NonNull LinearLayout root,
            @NonNull HeadBar toolbar,
            @NonNull ImageView ivSwitch,
            @NonNull ImageView ivSwitchAntiFake,
            @NonNull LinearLayout llWatermark1,
            @NonNull LinearLayout llWatermark2,
            @NonNull ConstraintLayout llWatermark3,
            @NonNull EditText etInput1,
            @NonNull EditText etInput2,
            @NonNull TextView tvConfirm
    ) {
        this.root = root;
        this.toolbar = toolbar;
        this.ivSwitch = ivSwitch;
        this.ivSwitchAntiFake = ivSwitchAntiFake;
        this.llWatermark1 = llWatermark1;
        this.llWatermark2 = llWatermark2;
        this.llWatermark3 = llWatermark3;
        this.etInput1 = etInput1;
        this.etInput2 = etInput2;
        this.tvConfirm = tvConfirm;
    }

    @NonNull
    public static ActivityBottomWatermarkSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root's layout_ attributes are not applied until the caller places the
        // view.
        View root = inflater.inflate(R.layout.activity_bottom_watermark_setting, null, false);
        // Lookups run in this order; the first missing id throws, and later ids are not tried.
        HeadBar toolbar = find(root, R.id.toolbar);
        ImageView ivSwitch = find(root, R.id.iv_switch);
        ImageView ivSwitchAntiFake = find(root, R.id.iv_switch_anti_fake);
        LinearLayout llWatermark1 = find(root, R.id.ll_watermark1);
        LinearLayout llWatermark2 = find(root, R.id.ll_watermark2);
        ConstraintLayout llWatermark3 = find(root, R.id.ll_watermark3);
        EditText etInput1 = find(root, R.id.et_input1);
        EditText etInput2 = find(root, R.id.et_input2);
        TextView tvConfirm = find(root, R.id.tv_confirm);
        // The layout root must be a LinearLayout, or this cast throws.
        return new ActivityBottomWatermarkSettingBinding((LinearLayout) root, toolbar, ivSwitch, ivSwitchAntiFake, llWatermark1, llWatermark2, llWatermark3, etInput1, etInput2, tvConfirm);
    }

    /**
     * T is inferred from the caller's assignment target, and the cast to it happens there, so a
     * view of the wrong class throws in inflate, not here.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message carries the package:id/name form from getResourceName, for example
            // ending in id/tv_confirm when that view is absent.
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
