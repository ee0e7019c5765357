package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusLinearLayout;
import com.syderia.widget.base.UnTouchRecyclerView;

/**
 * Binding that pairs a RadiusLinearLayout with an UnTouchRecyclerView.
 */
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
    // References are stored as given; this class does not configure the list.
    this.root = root;
    this.radiusLayout = radiusLayout;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
