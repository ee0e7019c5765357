/*
 * Holds the views of one setting row: the divider, the leading icon and the title, under the row's
 * root view. The constructor stores the views it is given without any lookup or check, and getRoot
 * returns the root.
 */
package settingbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout_setting_item: divider, icon and title.
 */
public final class SettingItemBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final AppCompatImageView ivImage;

    @NonNull
    public final TextView tvTitle;

    public SettingItemBinding(
            @NonNull View root,
            @NonNull View dividerLine,
            @NonNull AppCompatImageView ivImage,
            @NonNull TextView tvTitle
    ) {
        this.root = root;
        this.dividerLine = dividerLine;
        this.ivImage = ivImage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
