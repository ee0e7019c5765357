/*
 * Binds the video watermark editing layout: a HeadBar, a video player, a watermark template view
 * and three text actions. Only the three-argument inflate exists, so callers always pass the
 * container and the attach choice. bind checks the children in field order and stops at the first
 * missing one, so the message names only that id even if later ones are also absent. The root must
 * be a ConstraintLayout.
 */
package com.tjdgyh.camera.pangu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.syderia.cam.widget.watermark.WatermarkTemplateView;
import com.syderia.common.widget.HeadBar;
import com.tjdgyh.camera.pangu.R;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of fragment_video_edit_watermark.
 */
public final class FragmentVideoEditWatermarkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Its onLeftClick and onRightClick are not set by this binding.
     */
    @NonNull
    public final HeadBar toolbar;

    @NonNull
    public final VideoView videoView;

    @NonNull
    public final WatermarkTemplateView wmTemplate;

    @NonNull
    public final TextView tvWatermark;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvShare;

    private FragmentVideoEditWatermarkBinding(@NonNull ConstraintLayout rootView, @NonNull HeadBar toolbar, @NonNull VideoView videoView, @NonNull WatermarkTemplateView wmTemplate, @NonNull TextView tvWatermark, @NonNull TextView tvSave, @NonNull TextView tvShare) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.videoView = videoView;
        this.wmTemplate = wmTemplate;
        this.tvWatermark = tvWatermark;
        this.tvSave = tvSave;
        this.tvShare = tvShare;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoEditWatermarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root itself; a HeadBar's init has
        // already read its bar_ attributes by now.
        View root = inflater.inflate(R.layout.fragment_video_edit_watermark, parent, false);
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
    public static FragmentVideoEditWatermarkBinding bind(@NonNull View rootView) {
        // If toolbar is missing, the exception fires here, before video_view or any later id is
        // looked up.
        HeadBar toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: toolbar");
        }
        VideoView videoView = rootView.findViewById(R.id.video_view);
        if (videoView == null) {
            throw new NullPointerException("Missing required view with ID: video_view");
        }
        WatermarkTemplateView wmTemplate = rootView.findViewById(R.id.wm_template);
        if (wmTemplate == null) {
            throw new NullPointerException("Missing required view with ID: wm_template");
        }
        TextView tvWatermark = rootView.findViewById(R.id.tv_watermark);
        if (tvWatermark == null) {
            throw new NullPointerException("Missing required view with ID: tv_watermark");
        }
        TextView tvSave = rootView.findViewById(R.id.tv_save);
        if (tvSave == null) {
            throw new NullPointerException("Missing required view with ID: tv_save");
        }
        TextView tvShare = rootView.findViewById(R.id.tv_share);
        if (tvShare == null) {
            throw new NullPointerException("Missing required view with ID: tv_share");
        }
        // The root cast requires a ConstraintLayout at the top of the layout.
        return new FragmentVideoEditWatermarkBinding((ConstraintLayout) rootView, toolbar, videoView, wmTemplate, tvWatermark, tvSave, tvShare);
    }
}
