/*
 * Holds a root view, two LinearLayouts, a recycler view and a text view in final fields for a
 * single layout. There is no bind or inflate helper, so creating it means locating each view
 * elsewhere and passing them in the constructor's order, with linearOne before linearTwo.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.widget.base.UnTouchRecyclerView;

public final class LinearRecyclerBinding implements ViewBinding {
    /**
     * getRoot exposes this view; it is a plain View, not one of the LinearLayouts.
     */
    @NonNull
    public final View rootView;


    @NonNull
    public final LinearLayout linearOne;

    @NonNull
    public final LinearLayout linearTwo;

    @NonNull
    public final UnTouchRecyclerView recyclerView;
    @NonNull
    public final TextView textView;

    public LinearRecyclerBinding(
            @NonNull View rootView,
            @NonNull LinearLayout linearOne,
            @NonNull LinearLayout linearTwo,
            @NonNull UnTouchRecyclerView recyclerView,
            @NonNull TextView textView
    ) {
        this.rootView = rootView;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
