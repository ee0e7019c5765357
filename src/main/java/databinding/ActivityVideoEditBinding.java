/*
 * Binds activity_video_edit, whose only referenced view is its root FrameLayout. inflate builds
 * the tree and attaches it if asked, and bind wraps it without any id lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of activity_video_edit: the root is the container the edit fragment goes into.
 */
public final class ActivityVideoEditBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the root for both. Anything put
     * into this container goes straight into the root.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityVideoEditBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_edit, parent, false);
        // Attaching needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoEditBinding bind(@NonNull View rootView) {
        // The root is cast once per argument, so a root that is not a FrameLayout throws
        // ClassCastException.
        return new ActivityVideoEditBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
