/*
 * Holds the root ConstraintLayout and the FrameLayout that hosts the fragments of the picture
 * result screen. It has no inflate or bind step: the constructor takes views that were already
 * found, and getRoot hands back the ConstraintLayout exactly as it was passed in.
 */
package databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_picture_result: the root and the fragment container (built by the activity).
 */
public final class PictureResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    public PictureResultBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
