/*
 * Inflates a bottom band layout on its own and holds its three text views. Unlike the two-text
 * variants, it keeps the root as a plain View with no cast, so the layout's top element can be of
 * any type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

public final class LinearTextTripleBinding implements ViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    public LinearTextTripleBinding(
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

    /**
     * Inflates layout_bottom_wm_2 without a parent: the band text, its second line and the anti-fake code.
     */
    @NonNull
    public static LinearTextTripleBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent, so the caller decides where the view goes and
        // which layout params it gets.
        View view = inflater.inflate(R.layout.layout_bottom_wm_2, null, false);
        // tv_content, tv_sub_content and tv_security_code fill firstText, secondText and
        // thirdText, in that order.
        return new LinearTextTripleBinding(view, RequiredViews.find(view, R.id.tv_content),
                RequiredViews.find(view, R.id.tv_sub_content), RequiredViews.find(view, R.id.tv_security_code));
    }
}
