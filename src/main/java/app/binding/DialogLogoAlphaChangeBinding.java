/*
 * Holds the views of a dialog made of an outer layout, an inner panel, an icon and a seek bar, so
 * callers reach them as typed fields. The binding is built only through its constructor, with
 * every view already found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogLogoAlphaChangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatSeekBar seekBar;

  public DialogLogoAlphaChangeBinding(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout panel,
      @NonNull AppCompatImageView icon,
      @NonNull AppCompatSeekBar seekBar) {
    this.root = root;
    this.panel = panel;
    this.icon = icon;
    this.seekBar = seekBar;
  }

  /**
   * Returns the outer layout, not the inner panel, as the view to attach or show.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
