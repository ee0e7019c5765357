/*
 * Inflates activity_main in one step and keeps typed references to its fragment container, tab bar
 * and three tab views, so callers skip repeated lookups. getRoot returns the inflated top view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.syderia.cam.widget.TabView;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of activity_main: the tab fragment's container and the tab bar.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final TabView tabPuzzle;

    @NonNull
    public final TabView tabPhoto;

    @NonNull
    public final TabView tabVideo;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fragmentContainer,
                                @NonNull LinearLayout tabContainer, @NonNull TabView tabPuzzle,
                                @NonNull TabView tabPhoto, @NonNull TabView tabVideo) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.tabContainer = tabContainer;
        this.tabPuzzle = tabPuzzle;
        this.tabPhoto = tabPhoto;
        this.tabVideo = tabVideo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the root gets no layout
        // params from a container.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // The root is cast to ConstraintLayout, so the layout's top element must be one. Each
        // field is found by id anywhere under that root.
        return new ActivityMainBinding((ConstraintLayout) root, root.findViewById(R.id.fragment_container),
                root.findViewById(R.id.tab_container), root.findViewById(R.id.tab_puzzle),
                root.findViewById(R.id.tab_photo), root.findViewById(R.id.tab_video));
    }
}
