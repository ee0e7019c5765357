/*
 * Binds layout_member_error, the error state of the member page. The inflate overloads build it
 * and call bind, which finds the retry button by id and keeps it with the LinearLayout root. bind
 * also accepts a root inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syderia.common.widget.radiusview.RadiusTextView;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of layout_member_error: the member page's load error with its retry button.
 */
public final class LayoutMemberErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadiusTextView tvRetry;

    private LayoutMemberErrorBinding(@NonNull LinearLayout rootView, @NonNull RadiusTextView tvRetry) {
        this.rootView = rootView;
        this.tvRetry = tvRetry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMemberErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMemberErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the view is added by hand below and parent must be non-null.
        View root = inflater.inflate(R.layout.layout_member_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMemberErrorBinding bind(@NonNull View rootView) {
        RadiusTextView tvRetry = rootView.findViewById(R.id.tv_retry);
        // The root must be a LinearLayout or this cast throws.
        return new LayoutMemberErrorBinding((LinearLayout) rootView, tvRetry);
    }
}
