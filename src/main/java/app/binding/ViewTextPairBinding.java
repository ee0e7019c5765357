/*
 * Pairs a root view of any type with two text views, all set once in the constructor from views
 * the caller already found. getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTextPairBinding implements ViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public ViewTextPairBinding(
            @NonNull View root,
            @NonNull TextView firstText,
            @NonNull TextView secondText
    ) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
