// Stand-in for the Baidu map SDK's BaiduMap: keeps the map's status, overlays, type and my-location data and tells the listeners of changes on the main thread; draws nothing.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.stub.Sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map's state and calls its listeners through Sdk.post, which status changes, overlays,
 * my-location data and resume all feed, but nothing on screen changes.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {
        /** Reasons given to onMapStatusChangeStart(status, reason). */
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    /** Told after each change of the map has been "drawn" (here: right after it, while the view is resumed). */
    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<>();
    /** The map starts over Beijing at city zoom, until told otherwise. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMapTouchListener touchListener;
    private OnMapRenderCallback renderCallback;
    private boolean loaded;
    private boolean paused;
    private boolean renderPending;

    BaiduMap(View view) {
        this.view = view;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Any int is kept and reported back, and only the normal type is defined. The Baidu SDK also
     * has satellite and blank types and draws whichever is set.
     */
    public void setMapType(int type) {
        if (mapType != type) {
            mapType = type;
            render();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    /** Nothing is drawn, so the animation ends at once: start, change and finish follow each other. */
    public void animateMapStatus(MapStatusUpdate update) {
        change(update, OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (myLocationEnabled) {
            render();
        }
    }

    public void addOverlay(OverlayOptions options) {
        if (options != null) {
            overlays.add(options);
            render();
        }
    }

    /** Removes every overlay. */
    public void clear() {
        if (!overlays.isEmpty()) {
            overlays.clear();
            render();
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) {
            postLoaded();
        }
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapRenderCallbadk(OnMapRenderCallback callback) {
        renderCallback = callback;
        if (callback != null) {
            render();
        }
    }

    /** The map's current frame: here the map view's own drawing, handed over on the main thread. */
    public void snapshot(final SnapshotReadyCallback callback) {
        Sdk.post(this, new Runnable() {
            @Override
            public void run() {
                // Drawing the view onto a bitmap of the view's size gives no map tiles or
                // overlays, since nothing draws them here.
                Bitmap snapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(snapshot));
                callback.onSnapshotReady(snapshot);
            }
        });
    }

    // Called by MapView.

    MapStatus status() {
        return status;
    }

    void change(MapStatusUpdate update, final int reason) {
        if (update == null) {
            return;
        }
        final MapStatus next = update.applyTo(status);
        if (next.sameAs(status)) {
            return;
        }
        status = next;
        Sdk.post(this, new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(next, reason);
                    listener.onMapStatusChange(next);
                    listener.onMapStatusChangeFinish(next);
                }
            }
        });
        render();
    }

    /** A drag: start when it begins, a change for each step, finish when the finger lifts. */
    void gesture(MapStatus next, boolean first, boolean last) {
        status = next;
        OnMapStatusChangeListener listener = statusListener;
        if (listener != null) {
            if (first) {
                listener.onMapStatusChangeStart(next, OnMapStatusChangeListener.REASON_GESTURE);
            }
            listener.onMapStatusChange(next);
            if (last) {
                listener.onMapStatusChangeFinish(next);
            }
        }
        if (last) {
            render();
        }
    }

    void touched(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    void attached() {
        if (!loaded) {
            loaded = true;
            postLoaded();
        }
    }

    void paused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            render();
        }
    }

    void destroy() {
        Sdk.cancel(this);
        renderPending = false;
        overlays.clear();
        statusListener = null;
        loadedCallback = null;
        touchListener = null;
        renderCallback = null;
    }

    private void postLoaded() {
        Sdk.post(this, new Runnable() {
            @Override
            public void run() {
                if (loadedCallback != null) {
                    loadedCallback.onMapLoaded();
                }
            }
        });
    }

    /** One render pass per batch of changes; a paused map renders on resume. */
    private void render() {
        if (renderPending || paused) {
            return;
        }
        renderPending = true;
        Sdk.post(this, new Runnable() {
            @Override
            public void run() {
                renderPending = false;
                if (renderCallback != null && !paused) {
                    renderCallback.onMapRenderFinished();
                }
            }
        });
    }
}
