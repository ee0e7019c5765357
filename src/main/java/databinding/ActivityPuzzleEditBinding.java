/*
 * Inflates activity_puzzle_edit and exposes its toolbar, list, watermark template view and four
 * action labels as typed fields. The constructor does every lookup through find, which throws with
 * the id's name on a miss, so a constructed binding has all fields set. clRoot is also what
 * getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.syderia.cam.widget.watermark.WatermarkTemplateView;
import com.syderia.common.widget.HeadBar;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of activity_puzzle_edit.
 */
public final class ActivityPuzzleEditBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final HeadBar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final WatermarkTemplateView wmTemplateView;

    @NonNull
    public final TextView tvPuzzleSetting;

    @NonNull
    public final TextView tvWatermark;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvShare;

    private ActivityPuzzleEditBinding(View rootView) {
        // The root itself is stored as clRoot, so a root that is not a ConstraintLayout throws
        // ClassCastException before any lookup runs.
        this.clRoot = (ConstraintLayout) rootView;
        // Lookups run in field order, so the first missing id in this sequence is the one named in
        // the exception.
        this.toolbar = find(rootView, R.id.toolbar, "toolbar");
        this.recyclerView = find(rootView, R.id.recycler_view, "recycler_view");
        this.wmTemplateView = find(rootView, R.id.wm_template_view, "wm_template_view");
        this.tvPuzzleSetting = find(rootView, R.id.tv_puzzle_setting, "tv_puzzle_setting");
        this.tvWatermark = find(rootView, R.id.tv_watermark, "tv_watermark");
        this.tvSave = find(rootView, R.id.tv_save, "tv_save");
        this.tvShare = find(rootView, R.id.tv_share, "tv_share");
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return clRoot;
    }

    @NonNull
    public static ActivityPuzzleEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPuzzleEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the inflater does not attach the view. The
        // branch below attaches it when asked, and then parent must be non-null.
        View rootView = inflater.inflate(R.layout.activity_puzzle_edit, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return new ActivityPuzzleEditBinding(rootView);
    }

    /**
     * Finds a view by its id; a missing one is reported with its id name.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id, String name) {
        // findViewById searches the whole tree under rootView, including rootView itself.
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        // The cast to T is unchecked, so a view of another type fails with ClassCastException at
        // the assignment in the caller, not here.
        return (T) view;
    }
}
