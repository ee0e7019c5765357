/*
 * Inflates a bottom band layout on its own, with a FrameLayout root, and keeps its two text views.
 * Attaching the result anywhere is left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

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

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflates layout_bottom_wm_1 without a parent: the band text and the anti-fake code.
     */
    @NonNull
    public static FrameTextPairBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent from which to build layout params, so the
        // root's layout_ attributes are dropped until the caller adds the view with params of its
        // own.
        View view = inflater.inflate(R.layout.layout_bottom_wm_1, null, false);
        // The root is cast to FrameLayout. tv_content fills firstText and tv_security_code fills
        // secondText.
        return new FrameTextPairBinding((FrameLayout) view, RequiredViews.find(view, R.id.tv_content), RequiredViews.find(view, R.id.tv_security_code));
    }
}
