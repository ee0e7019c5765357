/*
 * Binds the membership screen's layout to typed fields. inflate builds the view tree, attaches it
 * to a parent if asked, and hands it to bind. bind looks up each view by id and wraps the nested
 * error layout in its own binding. The two-argument inflate is the no-parent case of the
 * three-argument one. Callers reach views through the public final fields, which are set once at
 * construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tjdgyh.camera.pangu.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/**
 * Views of activity_member: banner, close icons and countdown, the renewal link, and the pay, loading, error and toast layers.
 */
public final class ActivityMemberBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final CircleIndicator circleIndicator;

    @NonNull
    public final ImageView ivBacks;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvCountDown;

    @NonNull
    public final TextView tvReBuy;

    @NonNull
    public final ConstraintLayout clPayGroup;

    @NonNull
    public final FrameLayout flLoading;

    /**
     * This is the binding of the included error layout. bind builds it from the view with id
     * layout_member_error; it is not inflated separately.
     */
    @NonNull
    public final LayoutMemberErrorBinding layoutMemberError;

    @NonNull
    public final ConstraintLayout clNetErrorToast;

    private ActivityMemberBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner, @NonNull CircleIndicator circleIndicator, @NonNull ImageView ivBacks, @NonNull ImageView ivClose, @NonNull TextView tvCountDown, @NonNull TextView tvReBuy, @NonNull ConstraintLayout clPayGroup, @NonNull FrameLayout flLoading, @NonNull LayoutMemberErrorBinding layoutMemberError, @NonNull ConstraintLayout clNetErrorToast) {
        this.rootView = rootView;
        this.banner = banner;
        this.circleIndicator = circleIndicator;
        this.ivBacks = ivBacks;
        this.ivClose = ivClose;
        this.tvCountDown = tvCountDown;
        this.tvReBuy = tvReBuy;
        this.clPayGroup = clPayGroup;
        this.flLoading = flLoading;
        this.layoutMemberError = layoutMemberError;
        this.clNetErrorToast = clNetErrorToast;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so no layout params are generated and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent lets the inflater build layout params for it, but attachToRoot is false
        // here, so the addView below decides attaching.
        View root = inflater.inflate(R.layout.activity_member, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMemberBinding bind(@NonNull View rootView) {
        Banner banner = rootView.findViewById(R.id.banner);
        CircleIndicator circleIndicator = rootView.findViewById(R.id.circle_indicator);
        ImageView ivBacks = rootView.findViewById(R.id.iv_backs);
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        TextView tvCountDown = rootView.findViewById(R.id.tv_count_down);
        TextView tvReBuy = rootView.findViewById(R.id.tv_re_buy);
        ConstraintLayout clPayGroup = rootView.findViewById(R.id.cl_pay_group);
        FrameLayout flLoading = rootView.findViewById(R.id.fl_loading);
        // The included layout is found by its include id, and that view is handed to
        // LayoutMemberErrorBinding.bind to build the nested binding.
        LayoutMemberErrorBinding layoutMemberError = LayoutMemberErrorBinding.bind(rootView.findViewById(R.id.layout_member_error));
        ConstraintLayout clNetErrorToast = rootView.findViewById(R.id.cl_net_error_toast);
        // rootView must be a ConstraintLayout or the cast throws. bind can also be used on a tree
        // that was inflated elsewhere.
        return new ActivityMemberBinding((ConstraintLayout) rootView, banner, circleIndicator, ivBacks, ivClose, tvCountDown, tvReBuy, clPayGroup, flLoading, layoutMemberError, clNetErrorToast);
    }
}
