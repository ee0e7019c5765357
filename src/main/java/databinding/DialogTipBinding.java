/*
 * Wraps the dialog_tip layout, whose root is a FrameLayout holding a title, a description, a
 * confirm text and a close image. The inflate overloads inflate the layout and delegate to bind.
 * bind resolves the four views by id in declaration order, throws a NullPointerException naming
 * the first absent id, and otherwise returns a binding that exposes them as final fields.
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
import androidx.viewbinding.ViewBinding;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of dialog_tip.
 */
public final class DialogTipBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final ImageView ivClose;

    private DialogTipBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTip, @NonNull TextView tvDesc, @NonNull TextView tvConfirm, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.tvTip = tvTip;
        this.tvDesc = tvDesc;
        this.tvConfirm = tvConfirm;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView means bind always receives
        // the layout's own root rather than the parent; with attachToParent true the parent must
        // not be null.
        View root = inflater.inflate(R.layout.dialog_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; a missing one is reported with its id name.
     */
    @NonNull
    public static DialogTipBinding bind(@NonNull View rootView) {
        TextView tvTip = rootView.findViewById(R.id.tv_tip);
        if (tvTip == null) {
            throw new NullPointerException("Missing required view with ID: tv_tip");
        }
        TextView tvDesc = rootView.findViewById(R.id.tv_desc);
        if (tvDesc == null) {
            throw new NullPointerException("Missing required view with ID: tv_desc");
        }
        TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: tv_confirm");
        }
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: iv_close");
        }
        // Assumes the layout root is a FrameLayout; another root type throws ClassCastException
        // here.
        return new DialogTipBinding((FrameLayout) rootView, tvTip, tvDesc, tvConfirm, ivClose);
    }
}
