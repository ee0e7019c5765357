package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding with two ImageViews, one ShapeableImageView and one label.
 */
public final class ShapeImageItemBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final TextView label;

  /**
   * imageA and imageB have the same type, so swapped arguments would still compile.
   */
  public ShapeImageItemBinding(
      @NonNull View root,
      @NonNull ImageView imageA,
      @NonNull ShapeableImageView shapeImage,
      @NonNull ImageView imageB,
      @NonNull TextView label) {
    this.root = root;
    this.imageA = imageA;
    this.shapeImage = shapeImage;
    this.imageB = imageB;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
