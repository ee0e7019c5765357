/*
 * Holds the views of one place row under a ConstraintLayout root. The inflate overloads funnel
 * into bind, which finds each required child by id and either returns a binding with all six or
 * throws naming the first one it could not find.
 */
package app.picker.databinding;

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
 * Views of adapter_map_address: a place row with name, address, distance, check mark and favourite heart.
 */
public final class AddressItemBinding implements ViewBinding {
    /**
     * Exposed directly, and also returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvAddressDesc;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final View viewLine;

    @NonNull
    public final ImageView ivChecked;

    @NonNull
    public final ImageView ivCollection;

    private AddressItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView tvAddress,
            @NonNull TextView tvAddressDesc,
            @NonNull TextView tvDistance,
            @NonNull View viewLine,
            @NonNull ImageView ivChecked,
            @NonNull ImageView ivCollection
    ) {
        this.root = root;
        this.tvAddress = tvAddress;
        this.tvAddressDesc = tvAddressDesc;
        this.tvDistance = tvDistance;
        this.viewLine = viewLine;
        this.ivChecked = ivChecked;
        this.ivCollection = ivCollection;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the value is this row's own root; attaching here would
        // return the parent, which bind would then search and cast.
        View root = inflater.inflate(R.layout.adapter_map_address, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated adapter_map_address; a missing id fails with its resource name.
     */
    @NonNull
    public static AddressItemBinding bind(@NonNull View root) {
        // Always overwritten before any lookup, so the exception never reports this initial value.
        int id = 0;
        // Each step stores its id before the lookup, so when a view is missing the break leaves id
        // holding that view's id and the lookups after it are skipped; e.g. with tv_distance
        // absent, id is R.id.tv_distance and the message names that resource.
        missing: {
            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(root, id);
            if (tvAddress == null) {
                break missing;
            }
            id = R.id.tv_address_desc;
            TextView tvAddressDesc = ViewBindings.findChildViewById(root, id);
            if (tvAddressDesc == null) {
                break missing;
            }
            id = R.id.tv_distance;
            TextView tvDistance = ViewBindings.findChildViewById(root, id);
            if (tvDistance == null) {
                break missing;
            }
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(root, id);
            if (viewLine == null) {
                break missing;
            }
            id = R.id.iv_checked;
            ImageView ivChecked = ViewBindings.findChildViewById(root, id);
            if (ivChecked == null) {
                break missing;
            }
            id = R.id.iv_collection;
            ImageView ivCollection = ViewBindings.findChildViewById(root, id);
            if (ivCollection == null) {
                break missing;
            }
            // Reached only when all six lookups succeed; the cast requires the layout root to be a
            // ConstraintLayout.
            return new AddressItemBinding((ConstraintLayout) root, tvAddress, tvAddressDesc, tvDistance, viewLine, ivChecked, ivCollection);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
