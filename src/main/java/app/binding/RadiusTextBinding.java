package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syderia.common.widget.radiusview.RadiusTextView;

/**
 * Binding exposing a single RadiusTextView under a generic root.
 */
public final class RadiusTextBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final RadiusTextView text;

  public RadiusTextBinding(
      @NonNull View root,
      @NonNull RadiusTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
