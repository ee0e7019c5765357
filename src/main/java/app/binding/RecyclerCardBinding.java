package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusConstraintLayout;

/**
 * Binding for a card containing an icon, a RecyclerView and a text.
 */
public final class RecyclerCardBinding implements ViewBinding {
  @NonNull
  public final RadiusConstraintLayout root;

  @NonNull
  public final RadiusConstraintLayout radiusPanel;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView text;

  /**
   * root and radiusPanel share a type, so argument order decides which is which.
   */
  public RecyclerCardBinding(
      @NonNull RadiusConstraintLayout root,
      @NonNull RadiusConstraintLayout radiusPanel,
      @NonNull AppCompatImageView icon,
      @NonNull RecyclerView recycler,
      @NonNull TextView text) {
    this.root = root;
    this.radiusPanel = radiusPanel;
    this.icon = icon;
    this.recycler = recycler;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
