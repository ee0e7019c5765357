/*
 * Wraps a view that already contains a watermark layout. bind looks up a FrameLayout and a
 * recycler view under it, and the view passed in becomes the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.widget.base.UnTouchRecyclerView;
import com.tjdgyh.camera.pangu.R;

public final class FrameRecyclerBinding implements ViewBinding {
    @NonNull
    public final View rootView;


    @NonNull
    public final FrameLayout frameLayout;

    public FrameRecyclerBinding(
            @NonNull View rootView,
            @NonNull FrameLayout frameLayout,
            @NonNull UnTouchRecyclerView recyclerView
    ) {
        // recyclerView is not stored
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the views that layout_watermark_inspection_1 added under view (the view it was inflated into).
     */
    @NonNull
    public static FrameRecyclerBinding bind(@NonNull View view) {
        // Because view is passed as the root, getRoot returns the container the caller supplied
        // rather than a view created from the layout. Both ids are looked up before the
        // constructor runs.
        return new FrameRecyclerBinding(view, RequiredViews.find(view, R.id.fl_content), RequiredViews.find(view, R.id.recycler_view));
    }
}
