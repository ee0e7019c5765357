/*
 * Inflates the preview-list dialog layout and keeps its tab strip, its pager and a plain view as
 * typed fields. inflate first inflates the layout without attaching it, then attaches it only if
 * asked, and finally casts the root and looks up each child by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syderia.common.widget.radiusview.RadiusConstraintLayout;
import com.tjdgyh.camera.pangu.R;

public final class DialogWatermarkPreviewListBinding implements ViewBinding {
    @NonNull
    public final RadiusConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View view;

    @NonNull
    public final ViewPager2 viewPager;


    public DialogWatermarkPreviewListBinding(
            @NonNull RadiusConstraintLayout rootView,
            @NonNull TabLayout tabLayout,
            @NonNull View view,
            @NonNull ViewPager2 viewPager
    ) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.view = view;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_watermark_preview_list: the kind tabs over the pager of preview pages.
     */
    @NonNull
    public static DialogWatermarkPreviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own top view rather than the
        // parent, which is why the cast below works. Attaching to the parent is done separately
        // afterwards.
        View view = inflater.inflate(R.layout.dialog_watermark_preview_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The layout's root must be a RadiusConstraintLayout, or the cast throws
        // ClassCastException.
        return new DialogWatermarkPreviewListBinding((RadiusConstraintLayout) view, RequiredViews.find(view, R.id.tab_layout),
                RequiredViews.find(view, R.id.view), RequiredViews.find(view, R.id.view_pager));
    }
}
