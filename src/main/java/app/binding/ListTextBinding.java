/*
 * Wraps a view that already holds a list and a text, found by id under it. Nothing is inflated
 * here: bind takes the existing view as root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.widget.base.UnTouchRecyclerView;
import com.tjdgyh.camera.pangu.R;

public final class ListTextBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final UnTouchRecyclerView list;

  @NonNull
  public final TextView text;

  public ListTextBinding(
      @NonNull View root,
      @NonNull UnTouchRecyclerView list,
      @NonNull TextView text) {
    this.root = root;
    this.list = list;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the views that layout_watermark_other_3 added under view (the view it was inflated into).
   */
  @NonNull
  public static ListTextBinding bind(@NonNull View view) {
    // Both ids, recycler_view and tv_time, must exist under view. The root itself is used without
    // a cast, so its type does not matter.
    return new ListTextBinding(view, RequiredViews.find(view, R.id.recycler_view), RequiredViews.find(view, R.id.tv_time));
  }
}
