/*
 * Binds an existing view that holds a rounded frame, a list and a text, keeping the frame and the
 * text as fields next to the root. bind looks everything up by id and inflates nothing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusFrameLayout;
import com.syderia.widget.base.UnTouchRecyclerView;
import com.tjdgyh.camera.pangu.R;

public final class RadiusFrameTextBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final RadiusFrameLayout radiusFrame;

  @NonNull
  public final TextView text;

  public RadiusFrameTextBinding(
      @NonNull View root,
      @NonNull RadiusFrameLayout radiusFrame,
      @NonNull UnTouchRecyclerView textList,
      @NonNull TextView text) {
    this.root = root;
    this.radiusFrame = radiusFrame;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the views that layout_watermark_other_2 added under view (the view it was inflated into).
   */
  @NonNull
  public static RadiusFrameTextBinding bind(@NonNull View view) {
    // Three ids are looked up under view: fl_content, taken as the rounded frame, then
    // recycler_view, then tv_store_name for the text. The root is the view as passed, without a
    // cast.
    return new RadiusFrameTextBinding(view, RequiredViews.find(view, R.id.fl_content), RequiredViews.find(view, R.id.recycler_view), RequiredViews.find(view, R.id.tv_store_name));
  }
}
