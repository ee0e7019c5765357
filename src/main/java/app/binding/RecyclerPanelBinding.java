package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusConstraintLayout;

/**
 * Binding for a panel holding a RecyclerView and a label.
 */
public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  public final RadiusConstraintLayout root;

  @NonNull
  public final RadiusConstraintLayout radiusPanel;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView label;

  /**
   * root and radiusPanel share a type, so argument order decides which is which.
   */
  public RecyclerPanelBinding(
      @NonNull RadiusConstraintLayout root,
      @NonNull RadiusConstraintLayout radiusPanel,
      @NonNull RecyclerView recycler,
      @NonNull TextView label) {
    this.root = root;
    this.radiusPanel = radiusPanel;
    this.recycler = recycler;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
