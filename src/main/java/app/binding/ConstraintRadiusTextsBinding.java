/*
 * Holds references to a root view and five more views, among them a ConstraintLayout, a
 * RadiusTextView and three plain text views. There is no bind or inflate helper, so whoever
 * creates it must find each view first and pass them in constructor order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusTextView;

public final class ConstraintRadiusTextsBinding implements ViewBinding {
    /**
     * getRoot returns this view; it is typed as a plain View, so it need not be the
     * ConstraintLayout held below.
     */
    @NonNull
    public final View rootView;


    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final RadiusTextView radiusText;
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    public ConstraintRadiusTextsBinding(
            @NonNull View rootView,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull RadiusTextView radiusText,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText
    ) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.radiusText = radiusText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
