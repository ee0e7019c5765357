/*
 * Holds direct references to the four views of the dialog_confirm layout, so callers avoid
 * repeated lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up each child by id, stops at the first one missing, and wraps the views with the root in
 * a new instance; it can also be called on a root that was inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syderia.common.widget.radiusview.RadiusTextView;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of dialog_confirm.
 */
public final class DialogConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final RadiusTextView tvLeft;

    @NonNull
    public final RadiusTextView tvRight;

    private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTip, @NonNull TextView tvDesc, @NonNull RadiusTextView tvLeft, @NonNull RadiusTextView tvRight) {
        this.rootView = rootView;
        this.tvTip = tvTip;
        this.tvDesc = tvDesc;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root stays detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view by hand below; attachToParent true needs a
        // non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one is reported with its id name.
     */
    @NonNull
    public static DialogConfirmBinding bind(@NonNull View rootView) {
        TextView tvTip = rootView.findViewById(R.id.tv_tip);
        if (tvTip == null) {
            throw new NullPointerException("Missing required view with ID: tv_tip");
        }
        TextView tvDesc = rootView.findViewById(R.id.tv_desc);
        if (tvDesc == null) {
            throw new NullPointerException("Missing required view with ID: tv_desc");
        }
        RadiusTextView tvLeft = rootView.findViewById(R.id.tv_left);
        if (tvLeft == null) {
            throw new NullPointerException("Missing required view with ID: tv_left");
        }
        RadiusTextView tvRight = rootView.findViewById(R.id.tv_right);
        if (tvRight == null) {
            throw new NullPointerException("Missing required view with ID: tv_right");
        }
        // The root must be the LinearLayout at the top of dialog_confirm; any other view type
        // fails this cast with a ClassCastException.
        return new DialogConfirmBinding((LinearLayout) rootView, tvTip, tvDesc, tvLeft, tvRight);
    }
}
