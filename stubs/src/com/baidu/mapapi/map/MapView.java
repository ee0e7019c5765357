// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout holding a BaiduMap; a drag moves the map's target and a double tap zooms in, nothing is drawn but the background.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.stub.Sdk;

public class MapView extends FrameLayout {
    /** Metres per pixel at zoom 18; each zoom level below doubles it. */
    private static final double METRES_PER_PIXEL_AT_18 = 1.0;
    private static final double METRES_PER_DEGREE = 111320.0;

    private final BaiduMap map = new BaiduMap(this);
    private final GestureDetector gestures;
    private LogoPosition logoPosition = LogoPosition.logoPostionleftBottom;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Sdk.keepContext(context);
        // Only this background colour is ever drawn, whereas the SDK's MapView renders map tiles,
        // overlays and the logo.
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!map.getUiSettings().scrollGesturesEnabled) {
                    return false;
                }
                MapStatus status = map.status();
                double metresPerPixel = METRES_PER_PIXEL_AT_18 * Math.pow(2, 18 - status.zoom);
                double lat = status.target.latitude - distanceY * metresPerPixel / METRES_PER_DEGREE;
                double lng = status.target.longitude
                        + distanceX * metresPerPixel / (METRES_PER_DEGREE * Math.cos(Math.toRadians(status.target.latitude)));
                map.gesture(new MapStatus(new LatLng(lat, lng), status.zoom), !dragging, false);
                dragging = true;
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                UiSettings settings = map.getUiSettings();
                if (settings.isZoomGesturesEnabled() && settings.enlargeCenterWithDoubleClick) {
                    map.animateMapStatus(MapStatusUpdateFactory.zoomTo(map.status().zoom + 1));
                    return true;
                }
                return false;
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        map.paused(false);
    }

    public void onPause() {
        map.paused(true);
    }

    /** Drops the overlays, listeners and pending callbacks of the map. */
    public void onDestroy() {
        map.destroy();
    }

    /**
     * Only stores the flag; this stub has no zoom buttons, whereas the SDK shows or hides them.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /**
     * Stored only; no scale bar is drawn, unlike the SDK.
     */
    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    /**
     * Stored only; this stub draws no logo to move, unlike the SDK.
     */
    public void setLogoPosition(LogoPosition position) {
        logoPosition = position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.attached();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            map.gesture(map.status(), false, true);
        }
        return true;
    }
}
