/*
 * Binds an existing rounded-corner layout and its title text. Nothing is inflated: bind takes the
 * view, uses it as root, and finds the title by id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusConstraintLayout;
import com.tjdgyh.camera.pangu.R;

public final class RadiusCardBinding implements ViewBinding {
  @NonNull
  public final RadiusConstraintLayout root;

  @NonNull
  public final TextView radiusCard;

  public RadiusCardBinding(
      @NonNull RadiusConstraintLayout root,
      @NonNull TextView radiusCard) {
    this.root = root;
    this.radiusCard = radiusCard;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Binds the root of item_header_work_2 and its title.
   */
  @NonNull
  public static RadiusCardBinding bind(@NonNull View view) {
    // The cast requires view itself to be a RadiusConstraintLayout. Any other type throws
    // ClassCastException here, before the title lookup.
    return new RadiusCardBinding((RadiusConstraintLayout) view, RequiredViews.find(view, R.id.tv_title));
  }
}
