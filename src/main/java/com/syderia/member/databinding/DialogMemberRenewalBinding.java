/*
 * Holds typed references to the renewal dialog's views so callers skip repeated lookups. inflate
 * always creates the layout detached, adds it to parent if asked, then passes it to bind. bind
 * finds each child by id under the root and casts the root to LinearLayout. Only bind or inflate
 * can build one, because the constructor is private.
 */
package com.syderia.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of dialog_member_renewal: account, password, agreement and the two buttons.
 */
public final class DialogMemberRenewalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final EditText tvAccount;

    @NonNull
    public final EditText tvPwd;

    @NonNull
    public final ImageView ivUserSelect;

    @NonNull
    public final TextView tvUserRuler;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    private DialogMemberRenewalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull EditText tvAccount, @NonNull EditText tvPwd, @NonNull ImageView ivUserSelect, @NonNull TextView tvUserRuler, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvAccount = tvAccount;
        this.tvPwd = tvPwd;
        this.ivUserSelect = ivUserSelect;
        this.tvUserRuler = tvUserRuler;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMemberRenewalBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the caller must put getRoot() into a window or container
        // itself, and the root's layout_ attributes are not resolved against a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMemberRenewalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so inflate returns the layout root itself rather than parent,
        // which bind needs for its cast.
        View root = inflater.inflate(R.layout.dialog_member_renewal, parent, false);
        if (attachToParent) {
            // Added only after inflating, so parent must be non-null whenever attachToParent is
            // true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMemberRenewalBinding bind(@NonNull View rootView) {
        // findViewById searches rootView and its descendants, and each result goes to the
        // constructor as found.
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        EditText tvAccount = rootView.findViewById(R.id.tv_account);
        EditText tvPwd = rootView.findViewById(R.id.tv_pwd);
        ImageView ivUserSelect = rootView.findViewById(R.id.iv_user_select);
        TextView tvUserRuler = rootView.findViewById(R.id.tv_user_ruler);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new DialogMemberRenewalBinding((LinearLayout) rootView, ivClose, tvAccount, tvPwd, ivUserSelect, tvUserRuler, tvCancel, tvConfirm);
    }
}
