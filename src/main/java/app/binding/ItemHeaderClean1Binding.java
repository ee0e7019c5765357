/*
 * Binds a header item whose one needed child is a RadiusTextView. bind takes the container the
 * item was already inflated into, finds tv_title under it, and keeps the container itself as the
 * root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusTextView;
import com.tjdgyh.camera.pangu.R;

public final class ItemHeaderClean1Binding implements ViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final RadiusTextView textView;

    public ItemHeaderClean1Binding(
            @NonNull View root,
            @NonNull RadiusTextView textView
    ) {
        this.root = root;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Binds the views that item_header_clean_1 added under view (the view it was inflated into).
     */
    @NonNull
    public static ItemHeaderClean1Binding bind(@NonNull View view) {
        // The view passed in also serves as the root, so getRoot returns exactly what the caller
        // passed in.
        return new ItemHeaderClean1Binding(view, RequiredViews.find(view, R.id.tv_title));
    }
}
