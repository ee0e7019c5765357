/*
 * Binds the dialog_loading_progress layout. The inflate overloads build the view tree and hand its
 * root to bind, which finds the progress and content text views by id and keeps them with the
 * root. Lookups run in order, so when both views are missing only tv_progress is reported.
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
import com.tjdgyh.camera.pangu.R;

/**
 * Views of dialog_loading_progress.
 */
public final class DialogLoadingProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvContent;

    private DialogLoadingProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProgress, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvProgress = tvProgress;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView below rather than by the inflater; true with a null
        // parent throws there.
        View root = inflater.inflate(R.layout.dialog_loading_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one is reported with its id name.
     */
    @NonNull
    public static DialogLoadingProgressBinding bind(@NonNull View rootView) {
        // findViewById checks rootView itself before searching its descendants.
        TextView tvProgress = rootView.findViewById(R.id.tv_progress);
        if (tvProgress == null) {
            throw new NullPointerException("Missing required view with ID: tv_progress");
        }
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: tv_content");
        }
        // The cast needs dialog_loading_progress to have a LinearLayout as its root.
        return new DialogLoadingProgressBinding((LinearLayout) rootView, tvProgress, tvContent);
    }
}
