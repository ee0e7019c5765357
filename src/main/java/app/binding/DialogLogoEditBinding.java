/*
 * Inflates dialog_logo_edit and keeps its root, a close icon and six text actions. inflate is the
 * usual path; the public constructor wraps views a caller already has. Children are looked up
 * through RequiredViews.find, and the root is cast to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

/**
 * Binding for a detail row: an icon plus six text views.
 */
public final class DialogLogoEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvReplaceLogo;

  @NonNull
  public final AppCompatTextView tvChangePosition;

  @NonNull
  public final AppCompatTextView tvAddStroke;

  @NonNull
  public final AppCompatTextView tvChangeSize;

  @NonNull
  public final AppCompatTextView tvCut;

  @NonNull
  public final AppCompatTextView tvChangeAlpha;

  /**
   * Parameter order must match how callers pass the text views, since all six have the same type.
   */
  public DialogLogoEditBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView unitText,
      @NonNull AppCompatTextView hintText,
      @NonNull AppCompatTextView actionText) {
    this.root = root;
    // ivClose gets the icon, and the six text fields take the text arguments in order: titleText
    // becomes tvReplaceLogo and actionText becomes tvChangeAlpha.
    this.ivClose = icon;
    this.tvReplaceLogo = titleText;
    this.tvChangePosition = subtitleText;
    this.tvAddStroke = valueText;
    this.tvChangeSize = unitText;
    this.tvCut = hintText;
    this.tvChangeAlpha = actionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates dialog_logo_edit: close, then replace, position, stroke, size, crop and transparency.
   */
  @NonNull
  public static DialogLogoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; the view is added only by the
    // addView below, when asked.
    View view = inflater.inflate(R.layout.dialog_logo_edit, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(view);
    }
    // The root cast throws ClassCastException unless the layout's root is a ConstraintLayout. The
    // IDs follow constructor order, so tv_replace_logo fills tvReplaceLogo and tv_change_alpha
    // fills tvChangeAlpha.
    return new DialogLogoEditBinding((ConstraintLayout) view, RequiredViews.find(view, R.id.iv_close),
        RequiredViews.find(view, R.id.tv_replace_logo), RequiredViews.find(view, R.id.tv_change_position),
        RequiredViews.find(view, R.id.tv_add_stroke), RequiredViews.find(view, R.id.tv_change_size),
        RequiredViews.find(view, R.id.tv_cut), RequiredViews.find(view, R.id.tv_change_alpha));
  }
}
