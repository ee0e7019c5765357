/*
 * Binds an existing view that holds a rounded frame and an inner frame, keeping both as fields
 * next to the root. bind finds everything by id under the given view and inflates nothing.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusFrameLayout;
import com.syderia.widget.base.UnTouchRecyclerView;
import com.tjdgyh.camera.pangu.R;

public final class RadiusFrameBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final RadiusFrameLayout radiusFrame;

  @NonNull
  public final FrameLayout frame;

  public RadiusFrameBinding(
      @NonNull View root,
      @NonNull RadiusFrameLayout radiusFrame,
      @NonNull FrameLayout frame,
      @NonNull UnTouchRecyclerView list) {
    this.root = root;
    this.radiusFrame = radiusFrame;
    this.frame = frame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the views that layout_watermark_inspection_3 added under view (the view it was inflated into).
   */
  @NonNull
  public static RadiusFrameBinding bind(@NonNull View view) {
    // Three ids are looked up under view: container_recycler_view, taken as the rounded frame,
    // then fl_content for the inner frame, then recycler_view. The view itself is the root and is
    // not cast.
    return new RadiusFrameBinding(view, RequiredViews.find(view, R.id.container_recycler_view), RequiredViews.find(view, R.id.fl_content), RequiredViews.find(view, R.id.recycler_view));
  }
}
