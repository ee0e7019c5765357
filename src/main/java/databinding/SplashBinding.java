package databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_splash: a plain FrameLayout root (SplashBindingFactory inflates it).
 */
public final class SplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    public SplashBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
