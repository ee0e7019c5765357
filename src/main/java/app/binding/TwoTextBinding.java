/*
 * Inflates the text-style info row and exposes its title and value texts. It has the same shape as
 * the dot-style row binding but uses a different layout.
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

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  public TwoTextBinding(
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
   * Inflates item_watermark_info_text: the label and the content.
   */
  @NonNull
  public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the call returns the row itself; it is attached below only
    // on request.
    View view = inflater.inflate(R.layout.item_watermark_info_text, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since nothing checks it.
      parent.addView(view);
    }
    // The cast requires a ConstraintLayout root. tv_title becomes titleText and tv_info becomes
    // valueText.
    return new TwoTextBinding((ConstraintLayout) view, RequiredViews.find(view, R.id.tv_title), RequiredViews.find(view, R.id.tv_info));
  }
}
