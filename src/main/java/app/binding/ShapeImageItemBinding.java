/*
 * Inflates a watermark item row into a parent and exposes its two plain images, its shaped logo
 * image and its text. Unlike the other inflate methods, this one always attaches the row to the
 * parent, which must therefore be non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tjdgyh.camera.pangu.R;

public final class ShapeImageItemBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final TextView label;

  public ShapeImageItemBinding(
      @NonNull View root,
      @NonNull ImageView imageA,
      @NonNull ShapeableImageView shapeImage,
      @NonNull ImageView imageB,
      @NonNull TextView label) {
    this.root = root;
    this.imageA = imageA;
    this.ivLogo = shapeImage;
    this.imageB = imageB;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates layout_watermark_item into [parent]: edit arrow, logo, show/hide switch and text.
   */
  @NonNull
  public static ShapeImageItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attach is false so that the call returns the row, not the parent, for the lookups below.
    View view = inflater.inflate(R.layout.layout_watermark_item, parent, false);
    // The row is added every time; there is no flag to skip it.
    parent.addView(view);
    // The ids map in order: iv_edit to imageA, iv_logo to ivLogo, iv_switch to imageB, and
    // tv_content to label. The root is not cast, so any top element type works.
    return new ShapeImageItemBinding(view, RequiredViews.find(view, R.id.iv_edit),
        RequiredViews.find(view, R.id.iv_logo), RequiredViews.find(view, R.id.iv_switch),
        RequiredViews.find(view, R.id.tv_content));
  }
}
