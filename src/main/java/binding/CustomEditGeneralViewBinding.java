/*
 * Binding for a custom_edit_general_view that is already inflated elsewhere. bind looks up the
 * text field and then the clear button under the given root and wraps them, so callers reach both
 * views through typed fields.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tjdgyh.camera.pangu.R;

/**
 * Views of custom_edit_general_view: the text field and its clear button.
 */
public final class CustomEditGeneralViewBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final ImageView ivDelete;

    private CustomEditGeneralViewBinding(@NonNull View root, @NonNull EditText etContent, @NonNull ImageView ivDelete) {
        this.root = root;
        this.etContent = etContent;
        this.ivDelete = ivDelete;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Binds an inflated custom_edit_general_view; a missing id fails with its resource name.
     */
    @NonNull
    public static CustomEditGeneralViewBinding bind(@NonNull View root) {
        // id tracks the lookup in progress, so the exception below names the first view that is
        // absent, for example iv_delete when only the text field was found.
        int id = R.id.et_content;
        EditText etContent = ViewBindings.findChildViewById(root, id);
        if (etContent != null) {
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(root, id);
            if (ivDelete != null) {
                return new CustomEditGeneralViewBinding(root, etContent, ivDelete);
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
