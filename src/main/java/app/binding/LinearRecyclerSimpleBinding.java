/*
 * Binds a watermark layout that was inflated into a container, keeping the container as the root
 * and a LinearLayout found beneath it. bind also looks up a recycler view by id before it
 * constructs the binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.widget.base.UnTouchRecyclerView;
import com.tjdgyh.camera.pangu.R;

public final class LinearRecyclerSimpleBinding implements ViewBinding {
    @NonNull
    public final View rootView;


    @NonNull
    public final LinearLayout linearLayout;


    public LinearRecyclerSimpleBinding(
            @NonNull View rootView,
            @NonNull LinearLayout linearLayout,
            @NonNull UnTouchRecyclerView recyclerView
    ) {
        // recyclerView is not stored
        this.rootView = rootView;
        this.linearLayout = linearLayout;

    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the views that layout_watermark_inspection_2 added under view (the view it was inflated into).
     */
    @NonNull
    public static LinearRecyclerSimpleBinding bind(@NonNull View view) {
        // view is both the scope searched for each id and the root that getRoot returns.
        // ll_content fills linearLayout.
        return new LinearRecyclerSimpleBinding(view, RequiredViews.find(view, R.id.ll_content), RequiredViews.find(view, R.id.recycler_view));
    }
}
