/*
 * Inflates dialog_watermark_add_custom and keeps its root, content panel, two edit fields, close
 * icon and confirm text. inflate casts the root to RadiusConstraintLayout and looks up the five
 * children by ID; the public constructor takes views the caller has already found.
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

import com.syderia.common.widget.radiusview.RadiusConstraintLayout;
import com.syderia.common.widget.radiusview.RadiusEditText;
import com.tjdgyh.camera.pangu.R;

/**
 * Binding for an edit panel: two RadiusEditTexts, an icon and a label.
 */
public final class DialogWatermarkAddCustomBinding implements ViewBinding {
  @NonNull
  public final RadiusConstraintLayout root;

  @NonNull
  public final RadiusConstraintLayout radiusPanel;

  @NonNull
  public final RadiusEditText titleEdit;

  @NonNull
  public final RadiusEditText valueEdit;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView label;

  /**
   * titleEdit and valueEdit share a type, so their order matters.
   */
  public DialogWatermarkAddCustomBinding(
      @NonNull RadiusConstraintLayout root,
      @NonNull RadiusConstraintLayout radiusPanel,
      @NonNull RadiusEditText titleEdit,
      @NonNull RadiusEditText valueEdit,
      @NonNull AppCompatImageView icon,
      @NonNull TextView label) {
    this.root = root;
    this.radiusPanel = radiusPanel;
    // inflate passes et_input_title before et_input_content, so titleEdit is the title input and
    // valueEdit the content input.
    this.titleEdit = titleEdit;
    this.valueEdit = valueEdit;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates dialog_watermark_add_custom: the panel, the title and content edits, the close icon and the confirm text.
   */
  @NonNull
  public static DialogWatermarkAddCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is left to the addView below.
    View view = inflater.inflate(R.layout.dialog_watermark_add_custom, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(view);
    }
    // radiusPanel comes from cl_content, icon from iv_close and label from tv_confirm; the root
    // cast throws ClassCastException unless the root is a RadiusConstraintLayout.
    return new DialogWatermarkAddCustomBinding((RadiusConstraintLayout) view, RequiredViews.find(view, R.id.cl_content),
        RequiredViews.find(view, R.id.et_input_title), RequiredViews.find(view, R.id.et_input_content),
        RequiredViews.find(view, R.id.iv_close), RequiredViews.find(view, R.id.tv_confirm));
  }
}
