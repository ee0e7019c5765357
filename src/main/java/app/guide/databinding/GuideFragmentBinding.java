/*
 * Binds the guide page layout: a LinearLayout root with two top images, a watermark type image and
 * its description text. These are exposed as final fields, while the root stays private behind
 * getRoot.
 */
package app.guide.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of fragment_guide_function.
 */
public final class GuideFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivGuideTop1;

    @NonNull
    public final ImageView ivGuideTop2;

    @NonNull
    public final ImageView ivWatermarkType;

    @NonNull
    public final TextView tvWatermarkDesc;

    private GuideFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGuideTop1, @NonNull ImageView ivGuideTop2,
                                 @NonNull ImageView ivWatermarkType, @NonNull TextView tvWatermarkDesc) {
        this.rootView = rootView;
        this.ivGuideTop1 = ivGuideTop1;
        this.ivGuideTop2 = ivGuideTop2;
        this.ivWatermarkType = ivWatermarkType;
        this.tvWatermarkDesc = tvWatermarkDesc;
    }

    /**
     * Returns the LinearLayout type itself, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideFragmentBinding bind(@NonNull View rootView) {
        // The cast throws if the layout's root is another type. The children go in constructor
        // order: the two top images, the type image, then the description.
        return new GuideFragmentBinding((LinearLayout) rootView, rootView.findViewById(R.id.iv_guide_top1),
                rootView.findViewById(R.id.iv_guide_top2), rootView.findViewById(R.id.iv_watermark_type),
                rootView.findViewById(R.id.tv_watermark_desc));
    }
}
