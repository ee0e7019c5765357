package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusFrameLayout;
import com.syderia.widget.base.UnTouchRecyclerView;

/**
 * Binding whose constructor requires a list view but does not keep it as a field.
 */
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
    // Returns the generic View passed as root.
    return root;
  }

}
