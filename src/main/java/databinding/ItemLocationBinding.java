/*
 * Binds one item_location row: a place name, its detail, a label and a selection image under a
 * ConstraintLayout root. The inflate overloads build the row unattached, optionally add it to a
 * parent, and call bind. bind looks the four views up one after another and reports the first
 * missing id by its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of item_location: a nearby place with its label and check mark.
 */
public final class ItemLocationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvLocationName;

    @NonNull
    public final TextView tvLocationDetail;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final ImageView ivSelect;

    private ItemLocationBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView tvLocationName,
            @NonNull TextView tvLocationDetail,
            @NonNull TextView tvLabel,
            @NonNull ImageView ivSelect
    ) {
        this.root = root;
        this.tvLocationName = tvLocationName;
        this.tvLocationDetail = tvLocationDetail;
        this.tvLabel = tvLabel;
        this.ivSelect = ivSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind gets the row itself; with attachToParent true, parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.item_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated item_location; a missing id fails with its resource name.
     */
    @NonNull
    public static ItemLocationBinding bind(@NonNull View root) {
        // Updated before every lookup, so at the throw it names the id whose view was missing.
        int id = 0;
        // Leaving the block by break skips the return and reaches the throw. Example: with
        // tv_location_name and tv_location_detail found but tv_label absent, id is R.id.tv_label
        // at the break and the message carries its resource name; iv_select is then never looked
        // up.
        missing: {
            id = R.id.tv_location_name;
            TextView tvLocationName = ViewBindings.findChildViewById(root, id);
            if (tvLocationName == null) {
                break missing;
            }
            id = R.id.tv_location_detail;
            TextView tvLocationDetail = ViewBindings.findChildViewById(root, id);
            if (tvLocationDetail == null) {
                break missing;
            }
            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(root, id);
            if (tvLabel == null) {
                break missing;
            }
            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(root, id);
            if (ivSelect == null) {
                break missing;
            }
            // Reached only when all four views were found.
            return new ItemLocationBinding((ConstraintLayout) root, tvLocationName, tvLocationDetail, tvLabel, ivSelect);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
