/*
 * Holds a FestivalWatermarkWidget root together with two FrameLayouts and an UnTouchRecyclerView.
 * The constructor requires the widget type for the root but stores it as a plain View, so getRoot
 * returns that widget. There is no bind helper here, so all the views come from the caller.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.watermark.festival.FestivalWatermarkWidget;
import com.syderia.widget.base.UnTouchRecyclerView;

public final class FrameRecyclerPairBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final UnTouchRecyclerView recyclerView;

    public FrameRecyclerPairBinding(
            @NonNull FestivalWatermarkWidget rootView,
            @NonNull FrameLayout frameOne,
            @NonNull FrameLayout frameTwo,
            @NonNull UnTouchRecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
