/*
 * Holds the views of the puzzle edit dialog: a close icon, minus and plus icons around a count
 * label, a tips label and four puzzle images. inflate creates dialog_puzzle_edit detached, adds it
 * to the parent when asked, and hands it to bind. bind resolves the nine views through the private
 * find, which throws with the given name on the first view it cannot find.
 */
package com.syderia.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of dialog_puzzle_edit.
 */
public final class DialogPuzzleEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final ImageView ivMinus;

    @NonNull
    public final TextView tvPuzzleCount;

    @NonNull
    public final ImageView ivPlus;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final ImageView ivPuzzle1;

    @NonNull
    public final ImageView ivPuzzle2;

    @NonNull
    public final ImageView ivPuzzle3;

    @NonNull
    public final ImageView ivPuzzle4;

    /**
     * The constructor is private, so every instance comes from bind with all nine views present.
     */
    private DialogPuzzleEditBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull ImageView ivMinus,
            @NonNull TextView tvPuzzleCount, @NonNull ImageView ivPlus, @NonNull TextView tvTips, @NonNull ImageView ivPuzzle1,
            @NonNull ImageView ivPuzzle2, @NonNull ImageView ivPuzzle3, @NonNull ImageView ivPuzzle4) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivMinus = ivMinus;
        this.tvPuzzleCount = tvPuzzleCount;
        this.ivPlus = ivPlus;
        this.tvTips = tvTips;
        this.ivPuzzle1 = ivPuzzle1;
        this.ivPuzzle2 = ivPuzzle2;
        this.ivPuzzle3 = ivPuzzle3;
        this.ivPuzzle4 = ivPuzzle4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPuzzleEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so addView below is the only attach. A null
        // parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_puzzle_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPuzzleEditBinding bind(@NonNull View rootView) {
        // Arguments are evaluated in order, so iv_close is checked first and iv_puzzle_4 last.
        // Each name string is used only in the error message and has to be changed together with
        // its id.
        return new DialogPuzzleEditBinding((LinearLayout) rootView,
                find(rootView, R.id.iv_close, "iv_close"),
                find(rootView, R.id.iv_minus, "iv_minus"),
                find(rootView, R.id.tv_puzzle_count, "tv_puzzle_count"),
                find(rootView, R.id.iv_plus, "iv_plus"),
                find(rootView, R.id.tv_tips, "tv_tips"),
                find(rootView, R.id.iv_puzzle_1, "iv_puzzle_1"),
                find(rootView, R.id.iv_puzzle_2, "iv_puzzle_2"),
                find(rootView, R.id.iv_puzzle_3, "iv_puzzle_3"),
                find(rootView, R.id.iv_puzzle_4, "iv_puzzle_4"));
    }

    /**
     * Finds a view by its id; a missing one is reported with its id name.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id, String name) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // The caller's name is used instead of a resource lookup, so the message needs no
            // access to Resources.
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return (T) view;
    }
}
