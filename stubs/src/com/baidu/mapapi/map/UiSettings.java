// Stand-in for the Baidu map SDK's UiSettings: which gestures MapView takes (drag moves, double tap zooms in).
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean zoomGesturesEnabled = true;
    boolean scrollGesturesEnabled = true;
    boolean enlargeCenterWithDoubleClick;

    UiSettings() {
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        scrollGesturesEnabled = enabled;
    }

    /** With it a double tap zooms in on the map's centre; without it double taps do nothing. */
    public void setEnlargeCenterWithDoubleClickEnable(boolean enable) {
        enlargeCenterWithDoubleClick = enable;
    }
}
