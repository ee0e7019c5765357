/*
 * Binds an already inflated item_puzzle_edit_image view: bind finds the single image view by id
 * and keeps it with the FrameLayout root. There is no inflate method, so the caller must inflate
 * the layout first.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of item_puzzle_edit_image.
 */
public final class ItemPuzzleEditImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivPuzzleItem;

    private ItemPuzzleEditImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPuzzleItem) {
        this.rootView = rootView;
        this.ivPuzzleItem = ivPuzzleItem;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPuzzleEditImageBinding bind(@NonNull View rootView) {
        // findViewById searches rootView and all its descendants.
        ImageView ivPuzzleItem = rootView.findViewById(R.id.iv_puzzle_item);
        if (ivPuzzleItem == null) {
            throw new NullPointerException("Missing required view with ID: iv_puzzle_item");
        }
        // rootView must be a FrameLayout or this cast throws ClassCastException.
        return new ItemPuzzleEditImageBinding((FrameLayout) rootView, ivPuzzleItem);
    }
}
