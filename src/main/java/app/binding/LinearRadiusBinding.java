/*
 * Binds a header item that was inflated into a container. bind finds a LinearLayout, two text
 * views and a RadiusTextView by id under the given view and keeps that view as the root, while the
 * constructor only stores each reference.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusTextView;
import com.tjdgyh.camera.pangu.R;

public final class LinearRadiusBinding implements ViewBinding {
    @NonNull
    public final View rootView;


    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final RadiusTextView radiusText;

    public LinearRadiusBinding(
            @NonNull View rootView,
            @NonNull LinearLayout linearLayout,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull RadiusTextView radiusText
    ) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.radiusText = radiusText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the views that item_header_clean_4 added under view (the view it was inflated into).
     */
    @NonNull
    public static LinearRadiusBinding bind(@NonNull View view) {
        // ll_time fills linearLayout, tv_time1 fills firstText, tv_date fills secondText and
        // tv_title fills radiusText. Because firstText and secondText share a type, swapping their
        // two ids would still compile but would point each field at the other view.
        return new LinearRadiusBinding(view, RequiredViews.find(view, R.id.ll_time), RequiredViews.find(view, R.id.tv_time1), RequiredViews.find(view, R.id.tv_date), RequiredViews.find(view, R.id.tv_title));
    }
}
