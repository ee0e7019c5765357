/*
 * Bundles a root view with a RadiusLinearLayout, an UnTouchRecyclerView and a text view. The
 * constructor only assigns the four fields and nothing here looks views up, so the caller supplies
 * them in the constructor's order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusLinearLayout;
import com.syderia.widget.base.UnTouchRecyclerView;

public final class RadiusLinearRecyclerBinding implements ViewBinding {
    /**
     * getRoot returns this view, typed as a plain View.
     */
    @NonNull
    public final View rootView;


    @NonNull
    public final RadiusLinearLayout radiusLinear;

    @NonNull
    public final UnTouchRecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    public RadiusLinearRecyclerBinding(
            @NonNull View rootView,
            @NonNull RadiusLinearLayout radiusLinear,
            @NonNull UnTouchRecyclerView recyclerView,
            @NonNull TextView textView
    ) {
        this.rootView = rootView;
        this.radiusLinear = radiusLinear;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
