/*
 * Inflates a watermark layout directly into a given parent and binds its recycler view, using the
 * parent itself as the root that getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tjdgyh.camera.pangu.R;
import com.syderia.widget.base.UnTouchRecyclerView;

public final class RecyclerLayoutBinding implements ViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final UnTouchRecyclerView recyclerView;

    public RecyclerLayoutBinding(@NonNull View root, @NonNull UnTouchRecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the layout to the non-null parent and returns the
        // parent rather than the layout's own top view. That is why the result is ignored and the
        // lookups run against parent.
        inflater.inflate(
                R.layout.layout_watermark_1,
                parent
        );

        // The search runs within parent's children, so if parent already held a view with this id
        // before the inflation, that earlier view can be the one matched.
        UnTouchRecyclerView rv = ViewBindings.findChildViewById(parent, R.id.recycler_view);
        if (rv == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + parent.getResources().getResourceName(R.id.recycler_view)
            );
        }


        return new RecyclerLayoutBinding(parent, rv);
    }

}
