package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Same view structure as SeekBarPanelBinding, but declared as a separate type.
 */
public final class SeekBarRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatSeekBar seekBar;

  public SeekBarRowBinding(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout panel,
      @NonNull AppCompatImageView icon,
      @NonNull AppCompatSeekBar seekBar) {
    this.root = root;
    this.panel = panel;
    this.icon = icon;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
