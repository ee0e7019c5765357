/*
 * Inflates a bottom band layout with no parent, giving a LinearLayout root, and keeps its two text
 * views. Placing the result is left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

public final class LinearTextPairBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public LinearTextPairBinding(
            @NonNull LinearLayout root,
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
     * Inflates layout_bottom_wm_3 without a parent: the band text and the anti-fake code.
     */
    @NonNull
    public static LinearTextPairBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no layout params here, so they
        // take effect only once the caller adds the view with params that suit it.
        View view = inflater.inflate(R.layout.layout_bottom_wm_3, null, false);
        // The cast requires the layout's root to be a LinearLayout. tv_content maps to firstText
        // and tv_security_code to secondText.
        return new LinearTextPairBinding((LinearLayout) view, RequiredViews.find(view, R.id.tv_content), RequiredViews.find(view, R.id.tv_security_code));
    }
}
