package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with four sections and an icon.
 */
public final class FiveSectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout sectionA;

  @NonNull
  public final ConstraintLayout sectionB;

  @NonNull
  public final ConstraintLayout sectionC;

  @NonNull
  public final ConstraintLayout sectionD;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * The four sections share one type, so argument order alone decides which field gets which view.
   */
  public FiveSectionBinding(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout sectionA,
      @NonNull ConstraintLayout sectionB,
      @NonNull ConstraintLayout sectionC,
      @NonNull ConstraintLayout sectionD,
      @NonNull AppCompatImageView icon) {
    this.root = root;
    this.sectionA = sectionA;
    this.sectionB = sectionB;
    this.sectionC = sectionC;
    this.sectionD = sectionD;
    this.icon = icon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
