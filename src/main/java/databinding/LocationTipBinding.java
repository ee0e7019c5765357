/*
 * Holds the confirm and ignore labels of the location permission tip layout, whose views are
 * merged straight into a parent rather than kept under a root of their own. inflate adds the
 * layout's views to the given parent and then passes that parent to bind. bind looks both labels
 * up beneath it, so the parent becomes the binding's root. A missing label fails at once with a
 * NullPointerException that names its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of layout_location_permission_tips (merged into LocationPermissionTipView).
 */
public final class LocationTipBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvIgnore;

    private LocationTipBinding(@NonNull View rootView, @NonNull TextView tvConfirm, @NonNull TextView tvIgnore) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
        this.tvIgnore = tvIgnore;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationTipBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent as the root attaches the inflated views to it at once, so the labels can
        // be found from the parent in the next call.
        inflater.inflate(R.layout.layout_location_permission_tips, parent);
        return bind(parent);
    }

    /**
     * Finds each view by its id; a missing one is reported with its id name.
     */
    @NonNull
    public static LocationTipBinding bind(@NonNull View rootView) {
        TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: tv_confirm");
        }
        TextView tvIgnore = rootView.findViewById(R.id.tv_ignore);
        if (tvIgnore == null) {
            throw new NullPointerException("Missing required view with ID: tv_ignore");
        }
        return new LocationTipBinding(rootView, tvConfirm, tvIgnore);
    }
}
