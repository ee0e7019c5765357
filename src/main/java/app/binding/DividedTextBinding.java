package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a title, a value and two divider views.
 */
public final class DividedTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView valueText;

  /**
   * The two dividers, and the two texts, are same-typed pairs, so argument order decides which is
   * which.
   */
  public DividedTextBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView titleText,
      @NonNull View dividerTop,
      @NonNull View dividerBottom,
      @NonNull TextView valueText) {
    this.root = root;
    this.titleText = titleText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
