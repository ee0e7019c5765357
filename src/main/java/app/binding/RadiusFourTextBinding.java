/*
 * Binds a header item that was inflated into a container. bind finds a divider view, a
 * RadiusTextView and three text views by id under the given view, and the container itself becomes
 * the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusTextView;
import com.tjdgyh.camera.pangu.R;

public final class RadiusFourTextBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final RadiusTextView radiusText;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    public RadiusFourTextBinding(
            @NonNull View rootView,
            @NonNull View divider,
            @NonNull RadiusTextView radiusText,
            @NonNull TextView textOne,
            @NonNull TextView textTwo,
            @NonNull TextView textThree
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.radiusText = radiusText;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the views that item_header_clean_2 added under view (the view it was inflated into).
     */
    @NonNull
    public static RadiusFourTextBinding bind(@NonNull View view) {
        // The arguments follow the constructor: tv_bottom_line fills divider, tv_title fills
        // radiusText, and tv_time1, tv_time2 and tv_time3 fill textOne, textTwo and textThree. The
        // three text views share a type, so a swapped id would still compile but would point a
        // field at the wrong view.
        return new RadiusFourTextBinding(view, RequiredViews.find(view, R.id.tv_bottom_line), RequiredViews.find(view, R.id.tv_title), RequiredViews.find(view, R.id.tv_time1), RequiredViews.find(view, R.id.tv_time2), RequiredViews.find(view, R.id.tv_time3));
    }
}
