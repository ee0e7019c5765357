package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusConstraintLayout;
import com.syderia.common.widget.radiusview.RadiusEditText;

/**
 * Binding for an edit panel: two RadiusEditTexts, an icon and a label.
 */
public final class EditPanelBinding implements ViewBinding {
  @NonNull
  public final RadiusConstraintLayout root;

  @NonNull
  public final RadiusConstraintLayout radiusPanel;

  @NonNull
  public final RadiusEditText titleEdit;

  @NonNull
  public final RadiusEditText valueEdit;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView label;

  /**
   * titleEdit and valueEdit share a type, so their order matters.
   */
  public EditPanelBinding(
      @NonNull RadiusConstraintLayout root,
      @NonNull RadiusConstraintLayout radiusPanel,
      @NonNull RadiusEditText titleEdit,
      @NonNull RadiusEditText valueEdit,
      @NonNull AppCompatImageView icon,
      @NonNull TextView label) {
    this.root = root;
    this.radiusPanel = radiusPanel;
    this.titleEdit = titleEdit;
    this.valueEdit = valueEdit;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
