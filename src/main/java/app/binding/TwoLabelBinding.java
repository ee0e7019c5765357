/*
 * Inflates the dot-style info row and exposes its title and value texts. inflate is the only
 * factory, and getRoot returns the row's ConstraintLayout.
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

public final class TwoLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  public TwoLabelBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView titleText,
      @NonNull TextView valueText) {
    this.root = root;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates item_watermark_info_dot: the label and the content.
   */
  @NonNull
  public static TwoLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the call returns the row itself; it is added to the parent
    // below only if requested.
    View view = inflater.inflate(R.layout.item_watermark_info_dot, parent, false);
    if (attachToParent) {
      // parent is used directly here, so it must be non-null when attachToParent is true.
      parent.addView(view);
    }
    // The root element must be a ConstraintLayout, or the cast throws. tv_title becomes titleText
    // and tv_info becomes valueText.
    return new TwoLabelBinding((ConstraintLayout) view, RequiredViews.find(view, R.id.tv_title), RequiredViews.find(view, R.id.tv_info));
  }
}
