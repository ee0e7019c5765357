package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root and two text views; the references are final and set once.
 */
public final class FrameTextPairBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public FrameTextPairBinding(
            @NonNull FrameLayout root,
            @NonNull TextView firstText,
            @NonNull TextView secondText
    ) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Returns the FrameLayout passed to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
