/*
 * Inflates the watermark-edit dialog layout and keeps its rounded panel, list and confirm text as
 * fields. Through inflate, the constructor's recycler becomes recyclerView and its label becomes
 * tvConfirm.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusConstraintLayout;
import com.tjdgyh.camera.pangu.R;

public final class DialogWatermarkEditBinding implements ViewBinding {
  @NonNull
  public final RadiusConstraintLayout root;

  @NonNull
  public final RadiusConstraintLayout radiusPanel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvConfirm;

  public DialogWatermarkEditBinding(
      @NonNull RadiusConstraintLayout root,
      @NonNull RadiusConstraintLayout radiusPanel,
      @NonNull RecyclerView recycler,
      @NonNull TextView label) {
    this.root = root;
    this.radiusPanel = radiusPanel;
    this.recyclerView = recycler;
    this.tvConfirm = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates dialog_watermark_edit: the panel with the watermark's items and the confirm button.
   */
  @NonNull
  public static DialogWatermarkEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the new view rather than the
    // parent. That new view is what the cast and lookups below need.
    View view = inflater.inflate(R.layout.dialog_watermark_edit, parent, false);
    if (attachToParent) {
      // parent must not be null whenever attachToParent is true.
      parent.addView(view);
    }
    // The top view must be a RadiusConstraintLayout. radius_panel, recycler_view and tv_confirm
    // are then looked up inside it and passed in that order.
    return new DialogWatermarkEditBinding((RadiusConstraintLayout) view, RequiredViews.find(view, R.id.radius_panel),
        RequiredViews.find(view, R.id.recycler_view), RequiredViews.find(view, R.id.tv_confirm));
  }
}
