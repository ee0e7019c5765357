/*
 * Holds typed references to the address change screen's thirteen views, built only through the
 * private constructor from bind. bind tries twelve child ids in order inside a labelled block. The
 * first null breaks out to a single throw that names the id that failed. inflate creates the
 * layout detached, optionally adds it to parent, then delegates to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.baidu.mapapi.map.MapView;
import com.syderia.common.widget.GeneralEditView;
import com.syderia.common.widget.radiusview.RadiusLinearLayout;
import com.syderia.common.widget.radiusview.RadiusTextView;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of activity_address_change: the top bar (back, province, city, search, save), the map with its reset button, the list tabs and the place list.
 */
public final class ActivityAddressChangeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * A ConstraintLayout inside the layout, separate from the root field itself.
     */
    @NonNull
    public final ConstraintLayout clAddressChangeRoot;

    @NonNull
    public final ImageView ivBack;

    /**
     * A RadiusLinearLayout, whose rounded background was applied from rv_ attributes during
     * inflation.
     */
    @NonNull
    public final RadiusLinearLayout llProvince;

    @NonNull
    public final TextView tvProvince;

    @NonNull
    public final RadiusLinearLayout llCity;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final GeneralEditView etSearch;

    @NonNull
    public final RadiusTextView tvSave;

    /**
     * The binding only stores the MapView and makes no calls on it.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final ImageView ivReset;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RecyclerView rvAddress;

    private ActivityAddressChangeBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout clAddressChangeRoot,
            @NonNull ImageView ivBack,
            @NonNull RadiusLinearLayout llProvince,
            @NonNull TextView tvProvince,
            @NonNull RadiusLinearLayout llCity,
            @NonNull TextView tvCity,
            @NonNull GeneralEditView etSearch,
            @NonNull RadiusTextView tvSave,
            @NonNull MapView mapView,
            @NonNull ImageView ivReset,
            @NonNull RadioGroup radioGroup,
            @NonNull RecyclerView rvAddress
    ) {
        this.root = root;
        this.clAddressChangeRoot = clAddressChangeRoot;
        this.ivBack = ivBack;
        this.llProvince = llProvince;
        this.tvProvince = tvProvince;
        this.llCity = llCity;
        this.tvCity = tvCity;
        this.etSearch = etSearch;
        this.tvSave = tvSave;
        this.mapView = mapView;
        this.ivReset = ivReset;
        this.radioGroup = radioGroup;
        this.rvAddress = rvAddress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAddressChangeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root's layout_ attributes are not resolved until the caller places the
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddressChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so inflate returns the layout root, which bind casts.
        View root = inflater.inflate(R.layout.activity_address_change, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated activity_address_change; a missing id fails with its resource name.
     */
    @NonNull
    public static ActivityAddressChangeBinding bind(@NonNull View root) {
        // id is reassigned before each lookup, so on a break it holds the id that came back null.
        int id = 0;
        // Every successful lookup falls through to the return inside the block, and any break
        // skips to the throw after it.
        missing: {
            id = R.id.cl_address_change_root;
            // findChildViewById searches the root's descendants but not the root itself.
            ConstraintLayout clAddressChangeRoot = ViewBindings.findChildViewById(root, id);
            if (clAddressChangeRoot == null) {
                break missing;
            }
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(root, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.ll_province;
            RadiusLinearLayout llProvince = ViewBindings.findChildViewById(root, id);
            if (llProvince == null) {
                break missing;
            }
            id = R.id.tv_province;
            TextView tvProvince = ViewBindings.findChildViewById(root, id);
            if (tvProvince == null) {
                break missing;
            }
            id = R.id.ll_city;
            RadiusLinearLayout llCity = ViewBindings.findChildViewById(root, id);
            if (llCity == null) {
                break missing;
            }
            id = R.id.tv_city;
            TextView tvCity = ViewBindings.findChildViewById(root, id);
            if (tvCity == null) {
                break missing;
            }
            id = R.id.et_search;
            GeneralEditView etSearch = ViewBindings.findChildViewById(root, id);
            if (etSearch == null) {
                break missing;
            }
            id = R.id.tv_save;
            RadiusTextView tvSave = ViewBindings.findChildViewById(root, id);
            if (tvSave == null) {
                break missing;
            }
            id = R.id.map_view;
            MapView mapView = ViewBindings.findChildViewById(root, id);
            if (mapView == null) {
                break missing;
            }
            id = R.id.iv_reset;
            ImageView ivReset = ViewBindings.findChildViewById(root, id);
            if (ivReset == null) {
                break missing;
            }
            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(root, id);
            if (radioGroup == null) {
                break missing;
            }
            id = R.id.rv_address;
            RecyclerView rvAddress = ViewBindings.findChildViewById(root, id);
            if (rvAddress == null) {
                break missing;
            }
            // Reached only when all twelve lookups succeed. The root must be a ConstraintLayout
            // for this cast.
            return new ActivityAddressChangeBinding((ConstraintLayout) root, clAddressChangeRoot, ivBack, llProvince, tvProvince, llCity, tvCity, etSearch, tvSave, mapView, ivReset, radioGroup, rvAddress);
        }
        // getResourceName gives the package:type/entry form, so a missing iv_back is reported with
        // a name ending in id/iv_back.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
