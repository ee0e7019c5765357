/*
 * Inflates and binds the video recording tab. This covers the CameraView preview, the preview
 * image, the watermark template overlay, the focus marker, the flash control and its anchor, the
 * recording time, the zoom readout, the camera permission area and the bottom controls. inflate
 * builds the tree against the optional parent and attaches it only on request. It then calls bind,
 * which runs find once for each of the twelve child views and hands them all to the private
 * constructor. A missing view stops the binding with a NullPointerException that carries the id
 * name passed alongside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.otaliastudios.cameraview.CameraView;
import com.syderia.cam.widget.CameraBottomView;
import com.syderia.cam.widget.watermark.WatermarkTemplateView;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of fragment_video_record, the video tab.
 */
public final class VideoRecordBinding implements ViewBinding {
    /**
     * The constructor is private, so instances come only from bind, after every child view has
     * been found.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final ImageView ivPreviewImg;
    @NonNull
    public final WatermarkTemplateView wmTemplateView;
    @NonNull
    public final FrameLayout focusPoint;
    @NonNull
    public final AppCompatImageView ivFlash;
    @NonNull
    public final View flashAnchor;
    @NonNull
    public final TextView recordingTimeView;
    @NonNull
    public final FrameLayout flScaleFactor;
    @NonNull
    public final TextView tvZoom;
    @NonNull
    public final FrameLayout flCameraPermission;
    @NonNull
    public final FrameLayout bottomLayout;
    @NonNull
    public final CameraBottomView cameraBottom;

    private VideoRecordBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView cameraView, @NonNull ImageView ivPreviewImg, @NonNull WatermarkTemplateView wmTemplateView, @NonNull FrameLayout focusPoint, @NonNull AppCompatImageView ivFlash, @NonNull View flashAnchor, @NonNull TextView recordingTimeView, @NonNull FrameLayout flScaleFactor, @NonNull TextView tvZoom, @NonNull FrameLayout flCameraPermission, @NonNull FrameLayout bottomLayout, @NonNull CameraBottomView cameraBottom) {
        this.rootView = rootView;
        this.cameraView = cameraView;
        this.ivPreviewImg = ivPreviewImg;
        this.wmTemplateView = wmTemplateView;
        this.focusPoint = focusPoint;
        this.ivFlash = ivFlash;
        this.flashAnchor = flashAnchor;
        this.recordingTimeView = recordingTimeView;
        this.flScaleFactor = flScaleFactor;
        this.tvZoom = tvZoom;
        this.flCameraPermission = flCameraPermission;
        this.bottomLayout = bottomLayout;
        this.cameraBottom = cameraBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets a non-null parent supply matching layout params
        // for the root, while the caller decides through attachToParent whether to add it.
        View root = inflater.inflate(R.layout.fragment_video_record, parent, false);
        // When attachToParent is true the root is added here by hand, because the inflate call
        // above never attaches it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoRecordBinding bind(@NonNull View rootView) {
        // The arguments are evaluated left to right, so the first missing id in this list is the
        // one reported. The cast requires the layout's top view to be a ConstraintLayout.
        return new VideoRecordBinding((ConstraintLayout) rootView,
                find(rootView, R.id.camera_view, "camera_view"),
                find(rootView, R.id.iv_preview_img, "iv_preview_img"),
                find(rootView, R.id.wm_template_view, "wm_template_view"),
                find(rootView, R.id.focus_point, "focus_point"),
                find(rootView, R.id.iv_flash, "iv_flash"),
                find(rootView, R.id.flash_anchor, "flash_anchor"),
                find(rootView, R.id.recording_time_view, "recording_time_view"),
                find(rootView, R.id.fl_scale_factor, "fl_scale_factor"),
                find(rootView, R.id.tv_zoom, "tv_zoom"),
                find(rootView, R.id.fl_camera_permission, "fl_camera_permission"),
                find(rootView, R.id.bottom_layout, "bottom_layout"),
                find(rootView, R.id.camera_bottom, "camera_bottom"));
    }

    /**
     * Finds a view by its id; a missing one is reported with its id name.
     */
    private static <T extends View> T find(View rootView, int id, String name) {
        // findViewById checks rootView itself and then its descendants. The generic T is inferred
        // from the matching constructor parameter, so a view whose real type differs fails with
        // ClassCastException when it is assigned.
        T view = rootView.findViewById(id);
        if (view == null) {
            // The readable name is passed in explicitly because the message uses it directly
            // instead of resolving it from the resources.
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return view;
    }
}
