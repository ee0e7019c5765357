/*
 * Binds fragment_puzzle, the puzzle tab's camera screen. Its views include the top and bottom
 * camera bars, the live preview and a still preview image, plus grid lines, a focus marker, the
 * watermark template and the puzzle view with its labels. It also holds the zoom and countdown
 * texts, an operation group and a bottom container. inflate builds the tree and passes it to bind,
 * which defers to the constructor. Every lookup there goes through find, so a missing id stops
 * construction and names the id.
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
import com.syderia.cam.widget.PuzzleView;
import com.syderia.cam.widget.watermark.WatermarkTemplateView;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of fragment_puzzle (the puzzle tab's camera screen).
 */
public final class CameraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CameraTopView cameraTop;

    /**
     * This is the CameraX PreviewView, the surface a Preview use case renders into.
     */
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
    public final PuzzleView puzzleView;

    @NonNull
    public final TextView tvPuzzleSetting;

    @NonNull
    public final TextView tvPuzzleCount;

    @NonNull
    public final FrameLayout flScaleFactor;

    @NonNull
    public final TextView tvCameraScaleFactor;

    @NonNull
    public final TextView tvCountDown;

    @NonNull
    public final CameraBottomView cameraBottom;

    /**
     * A ConstraintLayout Group changes the visibility of the views it references all together; it
     * does not hold children.
     */
    @NonNull
    public final Group operationGroup;

    @NonNull
    public final FrameLayout bottomLayout;

    private CameraBinding(View rootView) {
        // The root is cast before any lookup, so a root of another type fails first with
        // ClassCastException.
        this.rootView = (ConstraintLayout) rootView;
        // Lookups follow declaration order, so the first missing id in this sequence is the one
        // reported.
        this.cameraTop = find(rootView, R.id.camera_top, "camera_top");
        this.cameraPreview = find(rootView, R.id.camera_preview, "camera_preview");
        this.ivPreviewImg = find(rootView, R.id.iv_preview_img, "iv_preview_img");
        this.gridLine = find(rootView, R.id.grid_line, "grid_line");
        this.focusPoint = find(rootView, R.id.focus_point, "focus_point");
        this.wmTemplate = find(rootView, R.id.wm_template, "wm_template");
        this.puzzleView = find(rootView, R.id.puzzle_view, "puzzle_view");
        this.tvPuzzleSetting = find(rootView, R.id.tv_puzzle_setting, "tv_puzzle_setting");
        this.tvPuzzleCount = find(rootView, R.id.tv_puzzle_count, "tv_puzzle_count");
        this.flScaleFactor = find(rootView, R.id.fl_scale_factor, "fl_scale_factor");
        this.tvCameraScaleFactor = find(rootView, R.id.tv_camera_scale_factor, "tv_camera_scale_factor");
        this.tvCountDown = find(rootView, R.id.tv_count_down, "tv_count_down");
        this.cameraBottom = find(rootView, R.id.camera_bottom, "camera_bottom");
        this.operationGroup = find(rootView, R.id.operation_group, "operation_group");
        this.bottomLayout = find(rootView, R.id.bottom_layout, "bottom_layout");
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists. Pass a null parent with false to inflate without
     * attaching.
     */
    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_puzzle, parent, false);
        // When true, parent must be non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static CameraBinding bind(@NonNull View rootView) {
        // bind is the entry point for a tree that is already inflated; all the work happens in the
        // constructor.
        return new CameraBinding(rootView);
    }

    /**
     * Finds a view by its id; a missing one is reported with its id name.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id, String name) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        // The cast is unchecked, so a view of the wrong class fails with ClassCastException at the
        // field assignment.
        return (T) view;
    }
}
