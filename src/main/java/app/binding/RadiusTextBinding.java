/*
 * Binds an existing view and one rounded text inside it. bind uses the view as root and finds the
 * text by id, inflating nothing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusTextView;
import com.tjdgyh.camera.pangu.R;

public final class RadiusTextBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final RadiusTextView text;

  public RadiusTextBinding(
      @NonNull View root,
      @NonNull RadiusTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the views that item_header_work_3 added under view (the view it was inflated into).
   */
  @NonNull
  public static RadiusTextBinding bind(@NonNull View view) {
    // Only tv_title is looked up, and it must be a RadiusTextView for the assignment to hold.
    return new RadiusTextBinding(view, RequiredViews.find(view, R.id.tv_title));
  }
}
