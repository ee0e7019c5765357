package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.MapView;
import com.tjdgyh.camera.pangu.R;

/**
 * Views of layout_watermark_map, inflated from the template's map stub: the mini map card, its
 * placeholder and the snapshot that stands in for the map when the overlay is drawn.
 */
public final class MapBinding implements ViewBinding {
    @NonNull
    public final FrameLayout mapContainer;
    @NonNull
    public final FrameLayout mapCard;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final ImageView ivMap;
    @NonNull
    public final ImageView ivMapSnapshot;

    private MapBinding(@NonNull FrameLayout mapContainer, @NonNull FrameLayout mapCard, @NonNull MapView mapView,
                       @NonNull ImageView ivMap, @NonNull ImageView ivMapSnapshot) {
        this.mapContainer = mapContainer;
        this.mapCard = mapCard;
        this.mapView = mapView;
        this.ivMap = ivMap;
        this.ivMapSnapshot = ivMapSnapshot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return mapContainer;
    }

    @NonNull
    public static MapBinding bind(@NonNull View root) {
        return new MapBinding((FrameLayout) root, WatermarkBinding.find(root, R.id.map_card),
                WatermarkBinding.find(root, R.id.map_view), WatermarkBinding.find(root, R.id.iv_map),
                WatermarkBinding.find(root, R.id.iv_map_snapshot));
    }
}
