/*
 * Binds the camera permission layout, whose only referenced child is the request-camera text.
 * inflate creates the view detached, adds it to parent if asked, and hands it to bind. bind throws
 * at once if the child is absent and casts the root to LinearLayout.
 */
package com.tjdgyh.camera.pangu.databinding;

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
 * Views of fragment_camera_permission.
 */
public final class FragmentCameraPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvRequestCamera;

    private FragmentCameraPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRequestCamera) {
        this.rootView = rootView;
        this.tvRequestCamera = tvRequestCamera;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCameraPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root's layout_ attributes are not applied until the caller places the
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCameraPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so inflate returns the layout root, not parent.
        View root = inflater.inflate(R.layout.fragment_camera_permission, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one is reported with its id name.
     */
    @NonNull
    public static FragmentCameraPermissionBinding bind(@NonNull View rootView) {
        TextView tvRequestCamera = rootView.findViewById(R.id.tv_request_camera);
        if (tvRequestCamera == null) {
            throw new NullPointerException("Missing required view with ID: tv_request_camera");
        }
        // The layout root must be a LinearLayout, or the cast throws.
        return new FragmentCameraPermissionBinding((LinearLayout) rootView, tvRequestCamera);
    }
}
