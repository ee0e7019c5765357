/*
 * Inflates dialog_watermark_input and keeps its root and six children: title, input field, close
 * and confirm icons, confirm text and limit text. Here the root stays a plain View, so inflate
 * makes no cast and any root class works.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

/**
 * Views of dialog_watermark_input: title, input, counter, close and the two confirm controls.
 */
public final class DialogWatermarkInputBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLimitText;

  /**
   * Stores the views as given. ivClose and ivConfirm share a type, as do the three TextViews, so
   * argument order alone assigns them.
   */
  public DialogWatermarkInputBinding(@NonNull View root, @NonNull TextView tvTitle, @NonNull EditText etInput,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivConfirm, @NonNull TextView tvConfirm,
      @NonNull TextView tvLimitText) {
    this.root = root;
    this.tvTitle = tvTitle;
    this.etInput = etInput;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.tvConfirm = tvConfirm;
    this.tvLimitText = tvLimitText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Looks up the six children through RequiredViews.find and passes them in constructor order.
   */
  @NonNull
  public static DialogWatermarkInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view joins parent solely through the addView below.
    View view = inflater.inflate(R.layout.dialog_watermark_input, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true and then needs a non-null parent.
      parent.addView(view);
    }
    // Constructor order puts tv_confirm into tvConfirm and tv_limit_text into tvLimitText, and
    // keeps iv_close ahead of iv_confirm.
    return new DialogWatermarkInputBinding(view, RequiredViews.find(view, R.id.tv_title), RequiredViews.find(view, R.id.et_input),
        RequiredViews.find(view, R.id.iv_close), RequiredViews.find(view, R.id.iv_confirm), RequiredViews.find(view, R.id.tv_confirm),
        RequiredViews.find(view, R.id.tv_limit_text));
  }
}
