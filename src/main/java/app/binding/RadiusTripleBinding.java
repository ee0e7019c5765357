/*
 * Holds a root view, three RadiusTextViews and two text views as final fields. This class has no
 * bind or inflate helper, so creating it requires finding every view first and passing them in
 * constructor order, the three rounded views before the two plain ones.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusTextView;

public final class RadiusTripleBinding implements ViewBinding {
    /**
     * The view that getRoot returns; it is typed as a plain View, so its layout class is not
     * fixed.
     */
    @NonNull
    public final View rootView;


    @NonNull
    public final RadiusTextView radiusOne;

    @NonNull
    public final RadiusTextView radiusTwo;

    @NonNull
    public final RadiusTextView radiusThree;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    public RadiusTripleBinding(
            @NonNull View rootView,
            @NonNull RadiusTextView radiusOne,
            @NonNull RadiusTextView radiusTwo,
            @NonNull RadiusTextView radiusThree,
            @NonNull TextView textOne,
            @NonNull TextView textTwo
    ) {
        this.rootView = rootView;
        this.radiusOne = radiusOne;
        this.radiusTwo = radiusTwo;
        this.radiusThree = radiusThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
