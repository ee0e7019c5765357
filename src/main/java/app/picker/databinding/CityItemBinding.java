/*
 * Holds the two views of a city row and its ConstraintLayout root; inflate hands the inflated row
 * to bind, which returns a complete binding or throws naming the missing view.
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
 * Views of adapter_city: a city row with its check mark.
 */
public final class CityItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final ImageView ivChecked;

    private CityItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView tvCity,
            @NonNull ImageView ivChecked
    ) {
        this.root = root;
        this.tvCity = tvCity;
        this.ivChecked = ivChecked;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CityItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation so bind receives the row itself rather than the parent; a
        // requested attach is done afterwards with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated adapter_city; a missing id fails with its resource name.
     */
    @NonNull
    public static CityItemBinding bind(@NonNull View root) {
        int id = 0;
        // The lookups run in order, tv_city first, and id is set before each one; a null result
        // breaks out with id still naming that view, so a missing check mark reports iv_checked.
        missing: {
            id = R.id.tv_city;
            TextView tvCity = ViewBindings.findChildViewById(root, id);
            if (tvCity == null) {
                break missing;
            }
            id = R.id.iv_checked;
            ImageView ivChecked = ViewBindings.findChildViewById(root, id);
            if (ivChecked == null) {
                break missing;
            }
            // The root is cast to ConstraintLayout, so a layout with another root type fails here.
            return new CityItemBinding((ConstraintLayout) root, tvCity, ivChecked);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
