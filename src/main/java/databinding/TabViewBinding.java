/*
 * Holds the two views of a tab: the RadiusView indicator and the TextView that shows the tab's
 * name, plus the tab's root. The views are passed in already found, and getRoot returns that root
 * unchanged.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusView;

/**
 * Views of tab_layout: the indicator under the label and the label.
 */
public final class TabViewBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final RadiusView tabIndicator;

    @NonNull
    public final TextView tvTabName;

    public TabViewBinding(@NonNull View root, @NonNull RadiusView tabIndicator, @NonNull TextView tvTabName) {
        this.root = root;
        this.tabIndicator = tabIndicator;
        this.tvTabName = tvTabName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
