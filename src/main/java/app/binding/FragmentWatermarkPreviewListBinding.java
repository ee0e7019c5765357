/*
 * Inflates a layout whose root is a FrameLayout and keeps that root together with the RecyclerView
 * found under it. The lookup goes through RequiredViews, so a binding is only built with both
 * views present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tjdgyh.camera.pangu.R;

/**
 * Pairs a FrameLayout root with one RecyclerView; both references are final.
 */
public final class FragmentWatermarkPreviewListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;


    public FragmentWatermarkPreviewListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the FrameLayout, not the RecyclerView.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_watermark_preview_list: one kind's previews in two columns.
     */
    @NonNull
    public static FragmentWatermarkPreviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by hand below, so a true
        // flag with a null parent fails at addView.
        View view = inflater.inflate(R.layout.fragment_watermark_preview_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast throws if the layout's root is not a FrameLayout, and a missing recycler_view
        // id throws with the id's resource name.
        return new FragmentWatermarkPreviewListBinding((FrameLayout) view, RequiredViews.find(view, R.id.recycler_view));
    }
}
