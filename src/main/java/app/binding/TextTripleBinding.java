/*
 * Keeps a root view together with three text views as final fields, which the constructor assigns
 * in parameter order. Finding the views is the caller's job, and getRoot exposes the root to any
 * code that expects a ViewBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextTripleBinding implements ViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    public TextTripleBinding(
            @NonNull View root,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText
    ) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
