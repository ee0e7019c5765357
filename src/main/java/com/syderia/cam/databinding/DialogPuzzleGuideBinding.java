/*
 * Binds the puzzle guide dialog: its root LinearLayout and a single confirm label. inflate creates
 * dialog_puzzle_guide without attaching it, adds it to the parent when asked, then calls bind to
 * resolve tv_confirm.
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
import com.tjdgyh.camera.pangu.R;

/**
 * Views of dialog_puzzle_guide.
 */
public final class DialogPuzzleGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvConfirm;

    private DialogPuzzleGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPuzzleGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view. With attachToParent true and a null parent,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_puzzle_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPuzzleGuideBinding bind(@NonNull View rootView) {
        // bind throws at once if tv_confirm is missing. The root cast fails with
        // ClassCastException if the layout's top element is not a LinearLayout.
        TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: tv_confirm");
        }
        return new DialogPuzzleGuideBinding((LinearLayout) rootView, tvConfirm);
    }
}
