/*
 * Holds the views of the video preview screen: the HeadBar toolbar, the save and share labels and
 * the VideoView player, under a ConstraintLayout root. The constructor stores the views it is
 * given, and getRoot exposes the root.
 */
package databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.syderia.common.widget.HeadBar;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of actiivty_video_preview; VideoPreviewBindingFactory finds them.
 */
public final class VideoPreviewBinding implements ViewBinding {
    /**
     * Private, unlike the child views; callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HeadBar toolbar;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final VideoView videoView;

    public VideoPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull HeadBar toolbar, @NonNull TextView tvSave, @NonNull TextView tvShare, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvSave = tvSave;
        this.tvShare = tvShare;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
