/*
 * Holds a root view and two RadiusFrameLayouts in final fields set by the constructor. There is no
 * bind helper, so callers find the views themselves, including the recycler view the constructor
 * requires, and pass them in parameter order.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusFrameLayout;
import com.syderia.widget.base.UnTouchRecyclerView;

public final class RadiusFramePairBinding implements ViewBinding {
    /**
     * getRoot returns this, typed as a plain View.
     */
    @NonNull
    public final View rootView;


    @NonNull
    public final RadiusFrameLayout radiusFrameOne;

    @NonNull
    public final RadiusFrameLayout radiusFrameTwo;

    public RadiusFramePairBinding(
            @NonNull View rootView,
            @NonNull RadiusFrameLayout radiusFrameOne,
            @NonNull RadiusFrameLayout radiusFrameTwo,
            @NonNull UnTouchRecyclerView recyclerView
    ) {
        // recyclerView is not stored
        this.rootView = rootView;
        this.radiusFrameOne = radiusFrameOne;
        this.radiusFrameTwo = radiusFrameTwo;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
