package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a detail row: an icon plus six text views.
 */
public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView unitText;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * Parameter order must match how callers pass the text views, since all six have the same type.
   */
  public ItemDetailBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView unitText,
      @NonNull AppCompatTextView hintText,
      @NonNull AppCompatTextView actionText) {
    this.root = root;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.hintText = hintText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
