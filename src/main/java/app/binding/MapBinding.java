/*
 * Inflates the watermark info row and binds its icon and two text views. inflate hands the new
 * root to bind, which checks each child in turn and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tjdgyh.camera.pangu.R;

/**
 * One watermark row (item_watermark_info): icon, title and text.
 */
public final class MapBinding implements ViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvInfo;

    public MapBinding(@NonNull View root, @NonNull ImageView ivInfo, @NonNull TextView tvTitle, @NonNull TextView tvInfo) {
        this.root = root;
        this.ivInfo = ivInfo;
        this.tvTitle = tvTitle;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static MapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, because the view is added after inflation
        // rather than by the inflater.
        View root = inflater.inflate(R.layout.item_watermark_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapBinding bind(@NonNull View root) {
        // id always holds the id being looked up, so a failed lookup leaves it naming that view;
        // for example, if iv_info is found but tv_title is missing, id stays at tv_title and the
        // message names tv_title.
        int id = R.id.iv_info;
        ImageView ivInfo = ViewBindings.findChildViewById(root, id);
        if (ivInfo != null) {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle != null) {
                id = R.id.tv_info;
                TextView tvInfo = ViewBindings.findChildViewById(root, id);
                if (tvInfo != null) {
                    // Reached only when all three lookups returned non-null views.
                    return new MapBinding(root, ivInfo, tvTitle, tvInfo);
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
