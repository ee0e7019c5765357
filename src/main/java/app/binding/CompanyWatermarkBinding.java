/*
 * Binds an already inflated company watermark view. bind looks up seven children of the given root
 * by ID and hands them to the private constructor, the only way to make an instance. If a child is
 * missing, bind stops with a NullPointerException that names the missing ID's resource, and no
 * binding is created.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syderia.widget.base.UnTouchRecyclerView;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of layout_watermark_other_1, the company watermark: department, company, time and rows.
 */
public final class CompanyWatermarkBinding implements ViewBinding {

    @NonNull
    public final View root;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final TextView tvDepartmentTitle;
    @NonNull
    public final TextView tvDepartment;
    @NonNull
    public final TextView tvCompanyTitle;
    @NonNull
    public final TextView tvCompanyName;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final UnTouchRecyclerView recyclerView;

    /**
     * Private, so every instance comes from bind and each of its views has passed the null check.
     */
    private CompanyWatermarkBinding(@NonNull View root, @NonNull ConstraintLayout clContent,
                                    @NonNull TextView tvDepartmentTitle, @NonNull TextView tvDepartment,
                                    @NonNull TextView tvCompanyTitle, @NonNull TextView tvCompanyName,
                                    @NonNull TextView tvTime, @NonNull UnTouchRecyclerView recyclerView) {
        this.root = root;
        this.clContent = clContent;
        this.tvDepartmentTitle = tvDepartmentTitle;
        this.tvDepartment = tvDepartment;
        this.tvCompanyTitle = tvCompanyTitle;
        this.tvCompanyName = tvCompanyName;
        this.tvTime = tvTime;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Generic over the view type, so the parameter it feeds picks T; a child of another class
     * throws ClassCastException at that call in bind, not inside this method.
     */
    private static <T extends View> T require(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the numeric ID into its package:type/name form for the
            // message.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static CompanyWatermarkBinding bind(@NonNull View root) {
        // Arguments are evaluated left to right, so the first missing ID in this order is the one
        // reported.
        return new CompanyWatermarkBinding(root,
                require(root, R.id.cl_content),
                require(root, R.id.tv_department_title),
                require(root, R.id.tv_department),
                require(root, R.id.tv_company_title),
                require(root, R.id.tv_company_name),
                require(root, R.id.tv_time),
                require(root, R.id.recycler_view));
    }
}
