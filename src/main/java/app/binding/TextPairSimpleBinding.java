package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a root View and a single TextView; both are final.
 */
public final class TextPairSimpleBinding implements ViewBinding {
    @NonNull
    public final View rootView;


    @NonNull
    public final TextView text;

    /**
     * Stores both views as given; callers must pass non-null values.
     */
    public TextPairSimpleBinding(
            @NonNull View rootView,
            @NonNull TextView text
    ) {
        this.rootView = rootView;
        this.text = text;
    }

    /**
     * Returns the root, not the text view.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
