/*
 * Binds activity_location for the location screen: the head bar, the current address with its
 * level title and modify action, the search field with its tip, a state text and the place list,
 * all under a LinearLayout root. The inflate overloads build the layout unattached, add it to a
 * parent when asked, and pass the root to bind. bind checks the eight views one by one and returns
 * a binding only when every one is found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syderia.common.widget.HeadBar;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of activity_location: the head bar, the address and its level, the search field, the tip, the empty state and the place list.
 */
public final class LocationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final HeadBar toolbar;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvAddressLevelTitle;

    @NonNull
    public final TextView tvModify;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final TextView tvSearchTip;

    @NonNull
    public final TextView stateView;

    @NonNull
    public final RecyclerView recyclerView;

    private LocationBinding(
            @NonNull LinearLayout root,
            @NonNull HeadBar toolbar,
            @NonNull TextView tvAddress,
            @NonNull TextView tvAddressLevelTitle,
            @NonNull TextView tvModify,
            @NonNull EditText etSearch,
            @NonNull TextView tvSearchTip,
            @NonNull TextView stateView,
            @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.toolbar = toolbar;
        this.tvAddress = tvAddress;
        this.tvAddressLevelTitle = tvAddressLevelTitle;
        this.tvModify = tvModify;
        this.etSearch = etSearch;
        this.tvSearchTip = tvSearchTip;
        this.stateView = stateView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the layout is inflated on its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned root is the layout itself; attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated activity_location; a missing id fails with its resource name.
     */
    @NonNull
    public static LocationBinding bind(@NonNull View root) {
        // Tracks the id being looked up; the throw after the block reads it to name the missing
        // view.
        int id = 0;
        // Each miss breaks out of the block, skipping every later lookup and the return. Example:
        // if toolbar through tv_modify are found but et_search is not, id holds R.id.et_search at
        // the break and the message names it; tv_search_tip, state_view and recycler_view are
        // never searched.
        missing: {
            id = R.id.toolbar;
            // findChildViewById looks only below root, never at root itself, and returns null when
            // root is not a ViewGroup.
            HeadBar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missing;
            }
            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(root, id);
            if (tvAddress == null) {
                break missing;
            }
            id = R.id.tv_address_level_title;
            TextView tvAddressLevelTitle = ViewBindings.findChildViewById(root, id);
            if (tvAddressLevelTitle == null) {
                break missing;
            }
            id = R.id.tv_modify;
            TextView tvModify = ViewBindings.findChildViewById(root, id);
            if (tvModify == null) {
                break missing;
            }
            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(root, id);
            if (etSearch == null) {
                break missing;
            }
            id = R.id.tv_search_tip;
            TextView tvSearchTip = ViewBindings.findChildViewById(root, id);
            if (tvSearchTip == null) {
                break missing;
            }
            id = R.id.state_view;
            TextView stateView = ViewBindings.findChildViewById(root, id);
            if (stateView == null) {
                break missing;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missing;
            }
            // Argument order must match the constructor, since most parameters are TextViews and a
            // swap would still compile; the root must also be a LinearLayout for the cast to
            // succeed.
            return new LocationBinding((LinearLayout) root, toolbar, tvAddress, tvAddressLevelTitle, tvModify, etSearch, tvSearchTip, stateView, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
