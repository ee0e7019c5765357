/*
 * Binds a header item that was inflated into a container. bind finds the RadiusTextView tv_title
 * beneath the given view, and that view stays the root returned by getRoot.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusTextView;
import com.tjdgyh.camera.pangu.R;

public final class RadiusTextRootBinding implements ViewBinding {
    @NonNull
    public final View rootView;


    @NonNull
    public final RadiusTextView radiusText;

    public RadiusTextRootBinding(@NonNull View rootView, @NonNull RadiusTextView radiusText) {
        this.rootView = rootView;
        this.radiusText = radiusText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the views that item_header_clean_3 added under view (the view it was inflated into).
     */
    @NonNull
    public static RadiusTextRootBinding bind(@NonNull View view) {
        // No cast is applied to view, so a container of any type works as the root.
        return new RadiusTextRootBinding(view, RequiredViews.find(view, R.id.tv_title));
    }
}
