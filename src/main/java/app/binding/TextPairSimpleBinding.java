/*
 * Binds a header item that was inflated into a container. bind finds the text view tv_title under
 * the given view and keeps that view as the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

public final class TextPairSimpleBinding implements ViewBinding {
    @NonNull
    public final View rootView;


    @NonNull
    public final TextView text;

    public TextPairSimpleBinding(
            @NonNull View rootView,
            @NonNull TextView text
    ) {
        this.rootView = rootView;
        this.text = text;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the views that item_header_work_1 added under view (the view it was inflated into).
     */
    @NonNull
    public static TextPairSimpleBinding bind(@NonNull View view) {
        // Only one id is looked up, and the container passed in is stored uncast as the root.
        return new TextPairSimpleBinding(view, RequiredViews.find(view, R.id.tv_title));
    }
}
