/*
 * Binds item_member_vip, one SKU row whose FrameLayout root wraps a LinearLayout, the SKU name and
 * a hot label. The inflate overloads build the row and delegate to bind, which reads the three
 * views with findViewById and stores them with the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of item_member_vip: one SKU row.
 */
public final class ItemMemberVipBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView skuName;

    @NonNull
    public final TextView hotLabel;

    private ItemMemberVipBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layout, @NonNull TextView skuName, @NonNull TextView hotLabel) {
        this.rootView = rootView;
        this.layout = layout;
        this.skuName = skuName;
        this.hotLabel = hotLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMemberVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the row without a parent and without attaching it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMemberVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done below by addView, only after the layout is inflated unattached, and it
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_member_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMemberVipBinding bind(@NonNull View rootView) {
        LinearLayout layout = rootView.findViewById(R.id.layout);
        TextView skuName = rootView.findViewById(R.id.sku_name);
        TextView hotLabel = rootView.findViewById(R.id.hot_label);
        // Requires the row's root to be a FrameLayout; otherwise this cast throws.
        return new ItemMemberVipBinding((FrameLayout) rootView, layout, skuName, hotLabel);
    }
}
