/*
 * Holds the views of one radio setting row: the divider, the leading icon, the radio mark image
 * and the title. Nothing here inflates or looks up views. The public constructor receives them
 * ready-made, and getRoot returns the row's root view unchanged.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout_radio_setting_item: divider, icon, radio mark and title.
 */
public final class RadioSettingItemBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final AppCompatImageView ivImage;

    @NonNull
    public final AppCompatImageView ivRadioButton;

    @NonNull
    public final TextView tvTitle;

    public RadioSettingItemBinding(
            @NonNull View root,
            @NonNull View dividerLine,
            @NonNull AppCompatImageView ivImage,
            @NonNull AppCompatImageView ivRadioButton,
            @NonNull TextView tvTitle
    ) {
        this.root = root;
        this.dividerLine = dividerLine;
        this.ivImage = ivImage;
        this.ivRadioButton = ivRadioButton;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
