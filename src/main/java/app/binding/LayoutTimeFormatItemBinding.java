/*
 * Inflates the time format row and binds its root, title text and radio image by id, failing with
 * the missing id's name if either child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

/**
 * Views of layout_time_format_item: one time format row with its radio mark.
 */
public final class LayoutTimeFormatItemBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatImageView ivRadioButton;

  /**
   * Arguments are stored as given; nothing is checked for null here, since the annotations are not
   * enforced at run time.
   */
  public LayoutTimeFormatItemBinding(@NonNull View root, @NonNull TextView tvTitle, @NonNull AppCompatImageView ivRadioButton) {
    this.root = root;
    this.tvTitle = tvTitle;
    this.ivRadioButton = ivRadioButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTimeFormatItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens separately and needs a
    // non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.layout_time_format_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return new LayoutTimeFormatItemBinding(view, RequiredViews.find(view, R.id.tv_title), RequiredViews.find(view, R.id.iv_radio_button));
  }
}
