/*
 * Holds the three views of the member layout that callers work with, plus its LinearLayout root.
 * Both inflate overloads end in bind, which looks each view up by id and wraps the results in one
 * immutable binding.
 */
package app.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of fragment_member_normal: the SKU list and the agreement checkbox with its text.
 */
public final class MemberNormalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvVip;

    @NonNull
    public final ImageView ivUserSelect;

    @NonNull
    public final TextView tvVipRule;

    private MemberNormalBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvVip, @NonNull ImageView ivUserSelect, @NonNull TextView tvVipRule) {
        this.rootView = rootView;
        this.rvVip = rvVip;
        this.ivUserSelect = ivUserSelect;
        this.tvVipRule = tvVipRule;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is always the layout's own root, which
        // bind expects; attaching here would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_member_normal, parent, false);
        // With attachToParent true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberNormalBinding bind(@NonNull View rootView) {
        RecyclerView rvVip = rootView.findViewById(R.id.rv_vip);
        ImageView ivUserSelect = rootView.findViewById(R.id.iv_user_select);
        TextView tvVipRule = rootView.findViewById(R.id.tv_vip_rule);
        // The cast requires the layout's root to be a LinearLayout; another root type fails here
        // with a ClassCastException.
        return new MemberNormalBinding((LinearLayout) rootView, rvVip, ivUserSelect, tvVipRule);
    }
}
