/*
 * Holds typed references to a card layout's views, so callers can reach them without looking each
 * one up again. The caller builds it from views it has already found, and getRoot hands the outer
 * ConstraintLayout to the ViewBinding contract.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardImageBinding implements ViewBinding {

    /**
     * The outermost view of the group, and the view that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CardView cardView;

    public CardImageBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView imageView,
            @NonNull CardView cardView
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
