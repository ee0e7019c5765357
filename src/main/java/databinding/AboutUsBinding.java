/*
 * Holds seven view references passed to its public constructor. There is no inflate or bind here,
 * so whoever builds it does the lookups and must supply non-null views to keep the @NonNull
 * contract. getRoot returns the ConstraintLayout it was given.
 */
package databinding;

import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.syderia.common.widget.HeadBar;
import com.syderia.setting.widget.SettingFuncItemView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_about_us: the links, the app icon, the title bar, the ICP number and the version (AboutUsActivity looks them up).
 */
public final class AboutUsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SettingFuncItemView containerPrivacy;

    @NonNull
    public final SettingFuncItemView containerUserAgreement;

    @NonNull
    public final ShapeableImageView ivApp;

    @NonNull
    public final HeadBar toolbar;

    @NonNull
    public final AppCompatTextView tvCaseNumber;

    @NonNull
    public final TextView tvVersion;

    /**
     * Stores each argument as given; nothing here checks it.
     */
    public AboutUsBinding(
            @NonNull ConstraintLayout root,
            @NonNull SettingFuncItemView containerPrivacy,
            @NonNull SettingFuncItemView containerUserAgreement,
            @NonNull ShapeableImageView ivApp,
            @NonNull HeadBar toolbar,
            @NonNull AppCompatTextView tvCaseNumber,
            @NonNull TextView tvVersion
    ) {
        this.root = root;
        this.containerPrivacy = containerPrivacy;
        this.containerUserAgreement = containerUserAgreement;
        this.ivApp = ivApp;
        this.toolbar = toolbar;
        this.tvCaseNumber = tvCaseNumber;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
