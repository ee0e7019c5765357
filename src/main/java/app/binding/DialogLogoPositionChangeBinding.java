/*
 * Inflates dialog_logo_position_change and keeps its root, four ConstraintLayout sections found by
 * ID, and a close icon. The constructor assigns the sections by position alone.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

/**
 * Binding with four sections and an icon.
 */
public final class DialogLogoPositionChangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTopRight;

  @NonNull
  public final ConstraintLayout clTopLeft;

  @NonNull
  public final ConstraintLayout clCenter;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * The four sections share one type, so argument order alone decides which field gets which view.
   */
  public DialogLogoPositionChangeBinding(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout sectionA,
      @NonNull ConstraintLayout sectionB,
      @NonNull ConstraintLayout sectionC,
      @NonNull ConstraintLayout sectionD,
      @NonNull AppCompatImageView icon) {
    this.root = root;
    // sectionA to sectionD go into clRoot, clTopRight, clTopLeft and clCenter in that order;
    // inflate passes cl_root, cl_top_right, cl_top_left and cl_center to match.
    this.clRoot = sectionA;
    this.clTopRight = sectionB;
    this.clTopLeft = sectionC;
    this.clCenter = sectionD;
    this.ivClose = icon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates dialog_logo_position_change.
   */
  @NonNull
  public static DialogLogoPositionChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the view is attached only by the addView below.
    View view = inflater.inflate(R.layout.dialog_logo_position_change, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(view);
    }
    // The root itself is cast to ConstraintLayout, so the layout's top element must be one or this
    // throws ClassCastException.
    return new DialogLogoPositionChangeBinding((ConstraintLayout) view, RequiredViews.find(view, R.id.cl_root), RequiredViews.find(view, R.id.cl_top_right),
        RequiredViews.find(view, R.id.cl_top_left), RequiredViews.find(view, R.id.cl_center), RequiredViews.find(view, R.id.iv_close));
  }
}
