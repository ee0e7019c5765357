/*
 * Binds a watermark layout that was inflated into a container. bind finds a recycler view and a
 * rounded title view by id under the given view and keeps that view as the root, which getRoot
 * returns.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusTextView;
import com.syderia.widget.base.UnTouchRecyclerView;
import com.tjdgyh.camera.pangu.R;

public final class RadiusTextRecyclerBinding implements ViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final RadiusTextView radiusText;

    @NonNull
    public final UnTouchRecyclerView recyclerView;

    /**
     * The recycler view is the middle argument.
     */
    public RadiusTextRecyclerBinding(
            @NonNull View root,
            @NonNull UnTouchRecyclerView recyclerView,
            @NonNull RadiusTextView radiusText

    ) {
        this.recyclerView = recyclerView;
        this.root = root;
        this.radiusText = radiusText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Binds the views that layout_watermark_4 added under view (the view it was inflated into).
     */
    @NonNull
    public static RadiusTextRecyclerBinding bind(@NonNull View view) {
        // The ids are passed in constructor order, recycler_view and then tv_title, and view is
        // stored uncast as the root.
        return new RadiusTextRecyclerBinding(view, RequiredViews.find(view, R.id.recycler_view), RequiredViews.find(view, R.id.tv_title));
    }
}
