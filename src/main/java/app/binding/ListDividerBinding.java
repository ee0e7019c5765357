/*
 * Wraps a view that already holds a list and a divider, found by id under it. Nothing is inflated
 * here: bind takes the existing view, and that view becomes root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.widget.base.UnTouchRecyclerView;
import com.tjdgyh.camera.pangu.R;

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

  /**
   * Binds the views that layout_watermark_other_4 added under view (the view it was inflated into).
   */
  @NonNull
  public static ListDividerBinding bind(@NonNull View view) {
    // view is both the root and the place searched, so it must already contain recycler_view and
    // view_divider. It is not cast, so any View type is accepted.
    return new ListDividerBinding(view, RequiredViews.find(view, R.id.recycler_view), RequiredViews.find(view, R.id.view_divider));
  }
}
