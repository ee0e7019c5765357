/*
 * Inflates dialog_logo_size_change and keeps its root, panel, close icon and seek bar. inflate
 * binds panel to cl_root, icon to iv_close and seekBar to seekbar, and casts the root to
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

/**
 * Same view structure as DialogLogoAlphaChangeBinding, but declared as a separate type.
 */
public final class DialogLogoSizeChangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatSeekBar seekBar;

  public DialogLogoSizeChangeBinding(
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

  /**
   * Inflates dialog_logo_size_change.
   */
  @NonNull
  public static DialogLogoSizeChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true, which needs a
    // non-null parent.
    View view = inflater.inflate(R.layout.dialog_logo_size_change, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // The three lookups fill panel, icon and seekBar in argument order, and the root cast throws
    // ClassCastException unless the root is a ConstraintLayout.
    return new DialogLogoSizeChangeBinding((ConstraintLayout) view, RequiredViews.find(view, R.id.cl_root), RequiredViews.find(view, R.id.iv_close), RequiredViews.find(view, R.id.seekbar));
  }
}
