/*
 * Binds adapter_province, a row layout with a background view, a line view and the province label.
 * bind looks up each child inside a labelled block, and any miss breaks out to one throw that
 * names the missing resource. inflate only builds the tree and passes it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of adapter_province: a province row with its selection bar.
 */
public final class AdapterProvinceBinding implements ViewBinding {
    /**
     * This field is public, and getRoot returns the same object.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View background;

    @NonNull
    public final View viewLine;

    @NonNull
    public final TextView tvProvince;

    private AdapterProvinceBinding(
            @NonNull ConstraintLayout root,
            @NonNull View background,
            @NonNull View viewLine,
            @NonNull TextView tvProvince
    ) {
        this.root = root;
        this.background = background;
        this.viewLine = viewLine;
        this.tvProvince = tvProvince;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AdapterProvinceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterProvinceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_province, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated adapter_province; a missing id fails with its resource name.
     */
    @NonNull
    public static AdapterProvinceBinding bind(@NonNull View root) {
        // id records the lookup in progress, so after a break it holds the id that was not found.
        // The initial 0 is always overwritten before any break.
        int id = 0;
        missing: {
            id = R.id.background;
            // findChildViewById searches the children of root, not root itself, and returns null
            // when no view has the id.
            View background = ViewBindings.findChildViewById(root, id);
            if (background == null) {
                break missing;
            }
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(root, id);
            if (viewLine == null) {
                break missing;
            }
            id = R.id.tv_province;
            TextView tvProvince = ViewBindings.findChildViewById(root, id);
            if (tvProvince == null) {
                break missing;
            }
            // This line is reached only when all three lookups succeed; otherwise control falls
            // through to the throw below.
            return new AdapterProvinceBinding((ConstraintLayout) root, background, viewLine, tvProvince);
        }
        // For example, if view_line is missing, id holds R.id.view_line, and getResourceName turns
        // it into the full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
