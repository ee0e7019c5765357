package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.widget.base.UnTouchRecyclerView;

/**
 * Binding that pairs a list with a divider view.
 */
public final class ListDividerBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final UnTouchRecyclerView list;

  @NonNull
  public final View divider;

  public ListDividerBinding(
      @NonNull View root,
      @NonNull UnTouchRecyclerView list,
      @NonNull View divider) {
    this.root = root;
    this.list = list;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
