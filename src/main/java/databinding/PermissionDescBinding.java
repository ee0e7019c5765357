/*
 * Holds the single tip label of the permission description layout, whose views are merged into a
 * parent rather than kept under a root of their own. inflate adds the layout's views to the given
 * parent and calls bind on that parent, which becomes the binding's root. bind throws a
 * NullPointerException naming permission_tip when the label cannot be found beneath it.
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
 * Views of layout_permission_desc_view (merged into PermissionDescView).
 */
public final class PermissionDescBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView permissionTip;

    private PermissionDescBinding(@NonNull View rootView, @NonNull TextView permissionTip) {
        this.rootView = rootView;
        this.permissionTip = permissionTip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionDescBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaching to parent during inflation is what lets bind(parent) find the label, because
        // the merged views have no other container.
        inflater.inflate(R.layout.layout_permission_desc_view, parent);
        return bind(parent);
    }

    /**
     * Finds each view by its id; a missing one is reported with its id name.
     */
    @NonNull
    public static PermissionDescBinding bind(@NonNull View rootView) {
        TextView permissionTip = rootView.findViewById(R.id.permission_tip);
        if (permissionTip == null) {
            throw new NullPointerException("Missing required view with ID: permission_tip");
        }
        return new PermissionDescBinding(rootView, permissionTip);
    }
}
