/*
 * Groups the settings sheet's views under a RadiusConstraintLayout root: a banner container, six
 * function rows, a close image and two text views. Unlike the inflated bindings it has no inflate
 * or bind; a caller builds it from views already found, and it only keeps them.
 */
package app.setting.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.syderia.common.widget.radiusview.RadiusConstraintLayout;
import com.syderia.setting.widget.SettingFuncItemView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of dialog_setting: the sheet's rows, banners and close button (SettingDialog.DialogSettingInflater looks them up).
 */
public final class DialogSettingBinding implements ViewBinding {
    @NonNull
    public final RadiusConstraintLayout root;

    @NonNull
    public final FrameLayout flBannerNoVip;

    @NonNull
    public final SettingFuncItemView itemAboutUs;

    @NonNull
    public final SettingFuncItemView itemContractService;

    @NonNull
    public final SettingFuncItemView itemLogoff;

    @NonNull
    public final SettingFuncItemView itemSetting;

    @NonNull
    public final SettingFuncItemView itemSubscribeRecord;

    @NonNull
    public final SettingFuncItemView itemUserFeedback;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvOpenVip;

    @NonNull
    public final TextView tvRenewal;

    public DialogSettingBinding(
            @NonNull RadiusConstraintLayout root,
            @NonNull FrameLayout flBannerNoVip,
            @NonNull SettingFuncItemView itemAboutUs,
            @NonNull SettingFuncItemView itemContractService,
            @NonNull SettingFuncItemView itemLogoff,
            @NonNull SettingFuncItemView itemSetting,
            @NonNull SettingFuncItemView itemSubscribeRecord,
            @NonNull SettingFuncItemView itemUserFeedback,
            @NonNull ImageView ivClose,
            @NonNull TextView tvOpenVip,
            @NonNull TextView tvRenewal
    ) {
        this.root = root;
        this.flBannerNoVip = flBannerNoVip;
        this.itemAboutUs = itemAboutUs;
        this.itemContractService = itemContractService;
        this.itemLogoff = itemLogoff;
        this.itemSetting = itemSetting;
        this.itemSubscribeRecord = itemSubscribeRecord;
        this.itemUserFeedback = itemUserFeedback;
        this.ivClose = ivClose;
        this.tvOpenVip = tvOpenVip;
        this.tvRenewal = tvRenewal;
    }

    @Override
    @NonNull
    public RadiusConstraintLayout getRoot() {
        // Returns the same root passed to the constructor, typed as RadiusConstraintLayout instead
        // of plain View.
        return root;
    }
}
