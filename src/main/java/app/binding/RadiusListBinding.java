/*
 * Binds an existing view that holds a rounded linear layout and a list. bind looks both up by id
 * under that view, uses the view itself as root, and inflates nothing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusLinearLayout;
import com.syderia.widget.base.UnTouchRecyclerView;
import com.tjdgyh.camera.pangu.R;

public final class RadiusListBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final RadiusLinearLayout radiusLayout;

  @NonNull
  public final UnTouchRecyclerView list;

  public RadiusListBinding(
      @NonNull View root,
      @NonNull RadiusLinearLayout radiusLayout,
      @NonNull UnTouchRecyclerView list) {
    this.root = root;
    this.radiusLayout = radiusLayout;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the views that layout_watermark_inspection_4 added under view (the view it was inflated into).
   */
  @NonNull
  public static RadiusListBinding bind(@NonNull View view) {
    // ll_content is taken as the rounded layout and recycler_view as the list. Both ids must be
    // under view, whose own type is not checked.
    return new RadiusListBinding(view, RequiredViews.find(view, R.id.ll_content), RequiredViews.find(view, R.id.recycler_view));
  }
}
