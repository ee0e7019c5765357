/*
 * Bundles a LinearLayout root with three other view references, one of them an AppCompatImageView.
 * Nothing here inflates or searches, so the caller must find all four views and pass them in;
 * getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class LinearImageBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final TextView textView;

    public LinearImageBinding(
            @NonNull LinearLayout root,
            @NonNull View divider,
            @NonNull AppCompatImageView imageView,
            @NonNull TextView textView
    ) {
        this.root = root;
        this.divider = divider;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
