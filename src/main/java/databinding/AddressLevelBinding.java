/*
 * Binds activity_address_level, whose LinearLayout root holds a toggle image, a description label
 * and a RecyclerView. inflate builds the tree and attaches it to a parent if asked. bind resolves
 * the three children in order inside a labelled block, so a miss jumps to one shared throw that
 * names the resource not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of activity_address_level: the level switch, its description and the level list.
 */
public final class AddressLevelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivToggle;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final RecyclerView recyclerView;

    private AddressLevelBinding(
            @NonNull LinearLayout root,
            @NonNull ImageView ivToggle,
            @NonNull TextView tvDesc,
            @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.ivToggle = ivToggle;
        this.tvDesc = tvDesc;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AddressLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. Attaching, when asked, is done by
        // addView below, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_address_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated activity_address_level; a missing id fails with its resource name.
     */
    @NonNull
    public static AddressLevelBinding bind(@NonNull View root) {
        // Holds the id currently being looked up, so the throw after a break reports the right
        // one. The value 0 never reaches the message, because every break follows an assignment.
        int id = 0;
        missing: {
            id = R.id.iv_toggle;
            ImageView ivToggle = ViewBindings.findChildViewById(root, id);
            if (ivToggle == null) {
                break missing;
            }
            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(root, id);
            if (tvDesc == null) {
                break missing;
            }
            id = R.id.recycler_view;
            // If the list is missing, id is R.id.recycler_view at the break, and that name appears
            // in the exception.
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missing;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new AddressLevelBinding((LinearLayout) root, ivToggle, tvDesc, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
