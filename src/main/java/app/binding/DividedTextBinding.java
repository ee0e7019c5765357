/*
 * Inflates the timeline info-row layout and exposes its title, two divider views and value text.
 * inflate builds the row and returns the binding, and getRoot gives back the row's
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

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

  /**
   * Inflates item_watermark_info_timeline: the label, the lines above and below the dot, and the content.
   */
  @NonNull
  public static DividedTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the row itself. The row is then added to
    // the parent by hand if asked.
    View view = inflater.inflate(R.layout.item_watermark_info_timeline, parent, false);
    if (attachToParent) {
      // parent is used without a null check, so it must not be null when attachToParent is true.
      parent.addView(view);
    }
    // The row's root element must be a ConstraintLayout. The ids map in order: tv_title to
    // titleText, tv_timeline1 to dividerTop, tv_timeline2 to dividerBottom, and tv_info to
    // valueText.
    return new DividedTextBinding((ConstraintLayout) view, RequiredViews.find(view, R.id.tv_title), RequiredViews.find(view, R.id.tv_timeline1), RequiredViews.find(view, R.id.tv_timeline2), RequiredViews.find(view, R.id.tv_info));
  }
}
