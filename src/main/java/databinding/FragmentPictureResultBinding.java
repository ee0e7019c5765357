/*
 * Gives the picture result screen typed access to its views. inflate builds
 * fragment_picture_result unattached, optionally adds it to the given parent, and passes the root
 * to the private constructor. The constructor finds the toolbar, the close and picture images, the
 * watermark template, the bottom bar and its three text actions by id. There is no separate bind
 * method, so a binding can only come from inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.syderia.cam.widget.watermark.WatermarkTemplateView;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of fragment_picture_result: the photo under its watermark, the close bar and the
 * watermark/save/share bar.
 */
public final class FragmentPictureResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout toolbar;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPicture;

    @NonNull
    public final WatermarkTemplateView wmTemplate;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final TextView tvWatermark;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvShare;

    /**
     * All lookups happen here, using findViewById on root, in the order of the fields.
     */
    private FragmentPictureResultBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.ivClose = root.findViewById(R.id.iv_close);
        this.ivPicture = root.findViewById(R.id.iv_picture);
        this.wmTemplate = root.findViewById(R.id.wm_template);
        this.clBottom = root.findViewById(R.id.cl_bottom);
        this.tvWatermark = root.findViewById(R.id.tv_watermark);
        this.tvSave = root.findViewById(R.id.tv_save);
        this.tvShare = root.findViewById(R.id.tv_share);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPictureResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast runs before any attaching; a root that is not a ConstraintLayout throws
        // ClassCastException and leaves the parent untouched.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.fragment_picture_result, parent, false);
        if (attachToParent) {
            // attachToParent true requires parent to be non-null.
            parent.addView(root);
        }
        return new FragmentPictureResultBinding(root);
    }
}
