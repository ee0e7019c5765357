/*
 * Wraps an inflated labels row. bind takes the row's root, casts it to ConstraintLayout and finds
 * its two text views by id, while the public constructor accepts views found some other way.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

public final class ConstraintLabelsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public ConstraintLabelsBinding(
            @NonNull ConstraintLayout root,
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
     * Binds an inflated item_watermark_info_7: tv_info is the content, tv_title its label.
     */
    @NonNull
    public static ConstraintLabelsBinding bind(@NonNull View view) {
        // The cast requires the row's top view to be a ConstraintLayout, or it throws
        // ClassCastException. Argument order puts tv_info in firstText and tv_title in secondText.
        return new ConstraintLabelsBinding((ConstraintLayout) view, RequiredViews.find(view, R.id.tv_info), RequiredViews.find(view, R.id.tv_title));
    }
}
