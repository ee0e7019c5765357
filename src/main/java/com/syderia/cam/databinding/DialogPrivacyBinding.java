/*
 * Gives typed access to the privacy dialog's root LinearLayout and its four text views. Both
 * inflate overloads inflate dialog_privacy without attaching it. They add the root to the parent
 * themselves when asked, then pass it to bind. bind looks up each view by id and throws on the
 * first one that is missing.
 */
package com.syderia.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syderia.common.widget.radiusview.RadiusTextView;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of dialog_privacy.
 */
public final class DialogPrivacyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPrivacyContent;

    @NonNull
    public final TextView tvRejectPermissionTips;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final RadiusTextView tvCancel;

    /**
     * The constructor is private, so instances come only from bind, with all four views already
     * resolved.
     */
    private DialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrivacyContent, @NonNull TextView tvRejectPermissionTips, @NonNull TextView tvConfirm, @NonNull RadiusTextView tvCancel) {
        this.rootView = rootView;
        this.tvPrivacyContent = tvPrivacyContent;
        this.tvRejectPermissionTips = tvRejectPermissionTips;
        this.tvConfirm = tvConfirm;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root comes back detached, and the layout's own root
        // parameters have no container to be read against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attachToParent is true, so the parent still supplies layout
        // parameters while addView runs separately afterwards. A null parent with true makes
        // addView throw NullPointerException.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one is reported with its id name.
     */
    @NonNull
    public static DialogPrivacyBinding bind(@NonNull View rootView) {
        // findViewById searches the root and all its descendants, unlike WatermarkBinding.find,
        // which starts at the root's children.
        TextView tvPrivacyContent = rootView.findViewById(R.id.tv_privacy_content);
        if (tvPrivacyContent == null) {
            throw new NullPointerException("Missing required view with ID: tv_privacy_content");
        }
        TextView tvRejectPermissionTips = rootView.findViewById(R.id.tv_reject_permission_tips);
        if (tvRejectPermissionTips == null) {
            throw new NullPointerException("Missing required view with ID: tv_reject_permission_tips");
        }
        TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: tv_confirm");
        }
        // If this id sits on a plain TextView, the assignment fails with ClassCastException before
        // the null check is reached.
        RadiusTextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        if (tvCancel == null) {
            throw new NullPointerException("Missing required view with ID: tv_cancel");
        }
        // The cast expects the top element of dialog_privacy to be a LinearLayout, and throws
        // ClassCastException otherwise.
        return new DialogPrivacyBinding((LinearLayout) rootView, tvPrivacyContent, tvRejectPermissionTips, tvConfirm, tvCancel);
    }
}
