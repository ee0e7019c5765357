/*
 * Binds one item_address_level row, a title text and a selection image under a ConstraintLayout
 * root. The inflate overloads create the row and call bind, which also accepts a row that is
 * already inflated.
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
 * Views of item_address_level: a level title and its check mark.
 */
public final class ItemAddressLevelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivSelect;

    private ItemAddressLevelBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView tvTitle,
            @NonNull ImageView ivSelect
    ) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.ivSelect = ivSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemAddressLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddressLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_address_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated item_address_level; a missing id fails with its resource name.
     */
    @NonNull
    public static ItemAddressLevelBinding bind(@NonNull View root) {
        // Holds the id currently being looked up, so the throw after the block can name the one
        // that was not found.
        int id = 0;
        // A found set of views returns from inside the block, while a missing view breaks out to
        // the throw. Example: if tv_title exists but iv_select does not, id is R.id.iv_select when
        // the break happens, so the message names iv_select.
        missing: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) {
                break missing;
            }
            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(root, id);
            if (ivSelect == null) {
                break missing;
            }
            // The root must be a ConstraintLayout or this cast throws.
            return new ItemAddressLevelBinding((ConstraintLayout) root, tvTitle, ivSelect);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
