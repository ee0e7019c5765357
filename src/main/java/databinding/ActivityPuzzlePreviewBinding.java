/*
 * Binds activity_puzzle_preview. inflate builds the tree, attaches it if asked, and calls bind.
 * bind resolves the toolbar, the long-image view and the save and share labels through find, which
 * throws with the id name when one is missing. bind also works on a tree inflated elsewhere, as
 * long as its root is a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.syderia.common.widget.HeadBar;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of activity_puzzle_preview.
 */
public final class ActivityPuzzlePreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeadBar toolbar;

    @NonNull
    public final SubsamplingScaleImageView longImg;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvShare;

    private ActivityPuzzlePreviewBinding(@NonNull LinearLayout rootView, @NonNull HeadBar toolbar,
            @NonNull SubsamplingScaleImageView longImg, @NonNull TextView tvSave, @NonNull TextView tvShare) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.longImg = longImg;
        this.tvSave = tvSave;
        this.tvShare = tvShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPuzzlePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPuzzlePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_puzzle_preview, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPuzzlePreviewBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the root cast happens first. The first id
        // missing among toolbar, long_img, tv_save and tv_share is the one reported.
        return new ActivityPuzzlePreviewBinding((LinearLayout) rootView,
                find(rootView, R.id.toolbar, "toolbar"),
                find(rootView, R.id.long_img, "long_img"),
                find(rootView, R.id.tv_save, "tv_save"),
                find(rootView, R.id.tv_share, "tv_share"));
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
        // The cast is unchecked, so a view of the wrong type shows up as ClassCastException at the
        // constructor call in bind.
        return (T) view;
    }
}
