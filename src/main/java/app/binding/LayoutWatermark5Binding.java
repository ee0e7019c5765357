/*
 * Gives typed access to a watermark layout's rounded frame and its recycler view after the layout
 * has been inflated into a container. bind looks both up by id, and the container becomes the root
 * that getRoot returns.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusFrameLayout;
import com.syderia.widget.base.UnTouchRecyclerView;
import com.tjdgyh.camera.pangu.R;

public final class LayoutWatermark5Binding implements ViewBinding {
    @NonNull
    public final View rootView;


    @NonNull
    public final RadiusFrameLayout radiusFrame;

    @NonNull
    public final UnTouchRecyclerView recyclerView;

    public LayoutWatermark5Binding(
            @NonNull View rootView,
            @NonNull RadiusFrameLayout radiusFrame,
            @NonNull UnTouchRecyclerView recyclerView
    ) {
        this.recyclerView = recyclerView;
        this.rootView = rootView;
        this.radiusFrame = radiusFrame;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the views that layout_watermark_5 added under view (the view it was inflated into).
     */
    @NonNull
    public static LayoutWatermark5Binding bind(@NonNull View view) {
        // The ids follow constructor order: fl_content fills radiusFrame and recycler_view fills
        // recyclerView. view is both the scope of the search and the stored root.
        return new LayoutWatermark5Binding(view, RequiredViews.find(view, R.id.fl_content), RequiredViews.find(view, R.id.recycler_view));
    }
}
