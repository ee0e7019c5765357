/*
 * Holds typed references to the views of an inflated watermark template, so callers do not repeat
 * lookups. bind casts the given root to a ConstraintLayout and resolves the other nine views
 * through find. find looks each id up beneath the root and throws on the first one it cannot find.
 * MapBinding.bind reuses the same find for the map card's views, and getRoot returns the view that
 * was passed to bind.
 */
package binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tjdgyh.camera.pangu.R;

import dzr.DragZoomRotateLayout;

/**
 * Views of layout_watermark_template: the template, its bottom band, logo, text tiles and map stub.
 */
public final class WatermarkBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View textWatermark;
    @NonNull
    public final ViewStub mapViewStub;
    @NonNull
    public final ConstraintLayout logoContainer;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final View viewStroke;
    @NonNull
    public final ConstraintLayout flWatermark;
    @NonNull
    public final DragZoomRotateLayout dzrController;
    @NonNull
    public final FrameLayout flBottomWm;

    /**
     * The constructor is private, so only bind creates instances, and every field holds a view
     * that was already resolved.
     */
    private WatermarkBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout,
                             @NonNull View textWatermark, @NonNull ViewStub mapViewStub,
                             @NonNull ConstraintLayout logoContainer, @NonNull ImageView ivLogo,
                             @NonNull View viewStroke, @NonNull ConstraintLayout flWatermark,
                             @NonNull DragZoomRotateLayout dzrController, @NonNull FrameLayout flBottomWm) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.textWatermark = textWatermark;
        this.mapViewStub = mapViewStub;
        this.logoContainer = logoContainer;
        this.ivLogo = ivLogo;
        this.viewStroke = viewStroke;
        this.flWatermark = flWatermark;
        this.dzrController = dzrController;
        this.flBottomWm = flBottomWm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Binds an inflated layout_watermark_template; a missing id fails with its resource name.
     */
    @NonNull
    public static WatermarkBinding bind(@NonNull View root) {
        // The root cast throws ClassCastException if the layout's top element is not a
        // ConstraintLayout. Arguments are evaluated left to right, so when several ids are absent
        // the error names the earliest one in this order, starting with content_layout.
        return new WatermarkBinding((ConstraintLayout) root,
                find(root, R.id.content_layout), find(root, R.id.text_watermark), find(root, R.id.map_view_stub),
                find(root, R.id.logo_container), find(root, R.id.iv_logo), find(root, R.id.view_stroke),
                find(root, R.id.fl_watermark), find(root, R.id.dzr_controller), find(root, R.id.fl_bottom_wm));
    }

    /**
     * find is package-private so MapBinding can share it. T is inferred from the parameter each
     * result fills, so a view of the wrong class fails with ClassCastException at that call, not
     * inside find.
     */
    @NonNull
    static <T extends View> T find(@NonNull View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the number into the full resource name, so the message names
            // the view. For an id the resources do not know, it throws Resources.NotFoundException
            // instead.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
