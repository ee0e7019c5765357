/*
 * Keeps a root view, a RadiusFrameLayout and a FrameLayout as final fields for one layout. The
 * constructor also requires an UnTouchRecyclerView argument, and since there is no bind helper,
 * the caller must find all four views and pass them in order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusFrameLayout;
import com.syderia.widget.base.UnTouchRecyclerView;

public final class RadiusFrameRecyclerBinding implements ViewBinding {
    /**
     * The view that getRoot returns, typed as a plain View so that any top element fits.
     */
    @NonNull
    public final View rootView;


    @NonNull
    public final RadiusFrameLayout radiusFrame;

    @NonNull
    public final FrameLayout frameLayout;

    public RadiusFrameRecyclerBinding(
            @NonNull View rootView,
            @NonNull RadiusFrameLayout radiusFrame,
            @NonNull FrameLayout frameLayout,
            @NonNull UnTouchRecyclerView recyclerView
    ) {
        // recyclerView is not stored
        this.rootView = rootView;
        this.radiusFrame = radiusFrame;
        this.frameLayout = frameLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
