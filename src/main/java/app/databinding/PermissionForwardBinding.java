/*
 * Inflates the permission forwarding layout and binds its tip and description texts and its cancel
 * and confirm buttons. bind looks each view up in a fixed order and stops at the first missing
 * one, naming its id in the exception. The FrameLayout root stays private and is reached only
 * through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syderia.common.widget.radiusview.RadiusTextView;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of permission_forward.
 */
public final class PermissionForwardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final RadiusTextView tvCancel;

    @NonNull
    public final RadiusTextView tvConfirm;

    private PermissionForwardBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTip, @NonNull TextView tvDesc, @NonNull RadiusTextView tvCancel, @NonNull RadiusTextView tvConfirm) {
        this.rootView = rootView;
        this.tvTip = tvTip;
        this.tvDesc = tvDesc;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    /**
     * Overrides with the narrower FrameLayout return type, so callers get the root without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionForwardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root's own layout attributes are not turned into
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since the view is added here after
        // inflation.
        View root = inflater.inflate(R.layout.permission_forward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one is reported with its id name.
     */
    @NonNull
    public static PermissionForwardBinding bind(@NonNull View rootView) {
        // Checked in the order tv_tip, tv_desc, tv_cancel, tv_confirm; if both tv_desc and
        // tv_confirm are missing, only tv_desc is reported.
        TextView tvTip = rootView.findViewById(R.id.tv_tip);
        if (tvTip == null) {
            throw new NullPointerException("Missing required view with ID: tv_tip");
        }
        TextView tvDesc = rootView.findViewById(R.id.tv_desc);
        if (tvDesc == null) {
            throw new NullPointerException("Missing required view with ID: tv_desc");
        }
        RadiusTextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        if (tvCancel == null) {
            throw new NullPointerException("Missing required view with ID: tv_cancel");
        }
        RadiusTextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: tv_confirm");
        }
        // The cast throws if the layout's root is not a FrameLayout.
        return new PermissionForwardBinding((FrameLayout) rootView, tvTip, tvDesc, tvCancel, tvConfirm);
    }
}
