/*
 * Binds activity_guide for the guide screen: inflate builds the layout with no parent and wraps
 * its FrameLayout root, the view pager and the next text view. This is the only factory, so there
 * is no way to attach the layout to a parent or to bind an existing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of activity_guide.
 */
public final class GuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TextView tvNext;

    private GuideBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager, @NonNull TextView tvNext) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tvNext = tvNext;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached.
        View root = inflater.inflate(R.layout.activity_guide, null, false);
        return new GuideBinding((FrameLayout) root, root.findViewById(R.id.view_pager), root.findViewById(R.id.tv_next));
    }
}
