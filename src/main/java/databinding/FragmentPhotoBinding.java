/*
 * Gives typed access to the fragment_photo layout, whose ConstraintLayout root holds the camera
 * preview and its overlays, the top and bottom camera bars, the zoom and countdown labels, an
 * operation group and the camera permission container. inflate builds the tree unattached,
 * optionally adds it to the parent, and passes the root to bind. bind looks up all twelve child
 * views by id and passes them to the constructor in field order.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.syderia.cam.widget.CameraBottomView;
import com.syderia.cam.widget.CameraTopView;
import com.syderia.cam.widget.GridLineView;
import com.syderia.cam.widget.watermark.WatermarkTemplateView;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of fragment_photo, the photo tab: camera preview with its overlays, top and bottom bars,
 * countdown and zoom labels, and the camera-permission container.
 */
public final class FragmentPhotoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CameraTopView cameraTop;

    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final ImageView ivPreviewImg;

    @NonNull
    public final GridLineView gridLine;

    @NonNull
    public final View focusPoint;

    @NonNull
    public final WatermarkTemplateView wmTemplate;

    @NonNull
    public final FrameLayout flScaleFactor;

    @NonNull
    public final TextView tvCameraScaleFactor;

    @NonNull
    public final TextView tvCountDown;

    @NonNull
    public final CameraBottomView cameraBottom;

    /**
     * This is a constraint-layout Group, which sets the visibility of the views it references
     * rather than containing them.
     */
    @NonNull
    public final Group operationGroup;

    @NonNull
    public final FrameLayout flCameraPermission;

    private FragmentPhotoBinding(@NonNull ConstraintLayout root, @NonNull CameraTopView cameraTop, @NonNull PreviewView cameraPreview, @NonNull ImageView ivPreviewImg, @NonNull GridLineView gridLine, @NonNull View focusPoint, @NonNull WatermarkTemplateView wmTemplate, @NonNull FrameLayout flScaleFactor, @NonNull TextView tvCameraScaleFactor, @NonNull TextView tvCountDown, @NonNull CameraBottomView cameraBottom, @NonNull Group operationGroup, @NonNull FrameLayout flCameraPermission) {
        this.root = root;
        this.cameraTop = cameraTop;
        this.cameraPreview = cameraPreview;
        this.ivPreviewImg = ivPreviewImg;
        this.gridLine = gridLine;
        this.focusPoint = focusPoint;
        this.wmTemplate = wmTemplate;
        this.flScaleFactor = flScaleFactor;
        this.tvCameraScaleFactor = tvCameraScaleFactor;
        this.tvCountDown = tvCountDown;
        this.cameraBottom = cameraBottom;
        this.operationGroup = operationGroup;
        this.flCameraPermission = flCameraPermission;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast requires the root tag of fragment_photo to be a ConstraintLayout; it runs
        // before attaching, so a mismatch throws before the parent is changed.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.fragment_photo, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which then requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes a ConstraintLayout rather than a plain View, so a caller holding a View must cast it
     * first.
     */
    @NonNull
    public static FragmentPhotoBinding bind(@NonNull ConstraintLayout root) {
        // Arguments are evaluated left to right and must stay in the constructor's parameter
        // order, since several share a type (FrameLayout, TextView) and a swap would still
        // compile.
        return new FragmentPhotoBinding(root, root.findViewById(R.id.camera_top), root.findViewById(R.id.camera_preview), root.findViewById(R.id.iv_preview_img), root.findViewById(R.id.grid_line), root.findViewById(R.id.focus_point), root.findViewById(R.id.wm_template), root.findViewById(R.id.fl_scale_factor), root.findViewById(R.id.tv_camera_scale_factor), root.findViewById(R.id.tv_count_down), root.findViewById(R.id.camera_bottom), root.findViewById(R.id.operation_group), root.findViewById(R.id.fl_camera_permission));
    }
}
