/*
 * Inflates the time-format dialog layout and exposes its rounded panel, icon, list and text as
 * fields. inflate is the only factory, and getRoot returns the inflated top view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusConstraintLayout;
import com.tjdgyh.camera.pangu.R;

public final class DialogTimeFormatBinding implements ViewBinding {
  @NonNull
  public final RadiusConstraintLayout root;

  @NonNull
  public final RadiusConstraintLayout radiusPanel;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView text;

  public DialogTimeFormatBinding(
      @NonNull RadiusConstraintLayout root,
      @NonNull RadiusConstraintLayout radiusPanel,
      @NonNull AppCompatImageView icon,
      @NonNull RecyclerView recycler,
      @NonNull TextView text) {
    this.root = root;
    this.radiusPanel = radiusPanel;
    this.icon = icon;
    this.recycler = recycler;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates dialog_time_format: the panel, the close icon, the format list and the confirm text.
   */
  @NonNull
  public static DialogTimeFormatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand. Called with true, inflate
    // would return the parent instead of the new view, and the cast below would then fail.
    View view = inflater.inflate(R.layout.dialog_time_format, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because it is used here without a
      // check.
      parent.addView(view);
    }
    // The inflated top view is cast to RadiusConstraintLayout, so the layout's root element must
    // be that type. The other four views are looked up by id inside the new tree, in the
    // constructor's order: cl_root, iv_close, recycler_view, tv_confirm.
    return new DialogTimeFormatBinding((RadiusConstraintLayout) view, RequiredViews.find(view, R.id.cl_root),
        RequiredViews.find(view, R.id.iv_close), RequiredViews.find(view, R.id.recycler_view), RequiredViews.find(view, R.id.tv_confirm));
  }
}
