// Stand-in for the Baidu location SDK's LocationClient: reads Android's LocationManager and reports BDLocations (address from the nearest place in the stand-in's place data) on the main thread.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.stub.Places;
import com.baidu.stub.Sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixes come from Android's LocationManager, and addresses and POI lists come from Places through
 * toBDLocation, not from Baidu's network positioning, so only the device's GPS, network and
 * passive providers can give a fix.
 */
public final class LocationClient {
    private static volatile boolean agreed;
    private static volatile String key;

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    /** Places within this distance of a fix make up its POI list (metres). */
    private static final double POI_RADIUS = 1000;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final List<String> requested = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started) {
                deliver(location);
                // Any positive scanSpan keeps updates coming at that interval here, while the
                // Baidu SDK treats a span under 1000 ms as a single fix.
                if (option.scanSpan <= 0) {
                    removeUpdates();
                }
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Sdk.keepContext(context);
    }

    public static void setAgreePrivacy(boolean agree) {
        agreed = agree;
    }

    /** Kept; no server is asked here. */
    public static void setKey(String apiKey) {
        key = apiKey;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reports the freshest last known fix at once (null when neither GPS nor network can give one),
     * then each update of the enabled providers: every update while scanSpan > 0, else the first
     * only. A start while started reports the last known fix again. Nothing happens before
     * setAgreePrivacy(true).
     */
    @SuppressLint("MissingPermission")
    public void start() {
        if (!agreed) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        List<String> enabled = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (manager == null || (provider.equals(LocationManager.GPS_PROVIDER) && !option.openGps)) {
                continue;
            }
            try {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
                // The passive provider only gives the fixes that the others make: its last known
                // fix is used, its updates would repeat theirs.
                if (!provider.equals(LocationManager.PASSIVE_PROVIDER)) {
                    enabled.add(provider);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: this one gives nothing.
            }
        }
        if (!started && (last == null || option.scanSpan > 0)) {
            for (String provider : enabled) {
                try {
                    manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0f, updates, Looper.getMainLooper());
                    requested.add(provider);
                } catch (SecurityException | IllegalArgumentException e) {
                    // As above.
                }
            }
        }
        started = true;
        final Location fix = last;
        // With no last fix but some provider enabled, nothing is reported until the first update.
        // With no provider enabled, listeners get null, whereas the Baidu SDK reports a BDLocation
        // whose location type holds an error code.
        if (fix != null || enabled.isEmpty()) {
            Sdk.post(this, new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        deliver(fix);
                    }
                }
            });
        }
    }

    public void stop() {
        started = false;
        removeUpdates();
        Sdk.cancel(this);
    }

    private void removeUpdates() {
        if (!requested.isEmpty()) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(updates);
            }
            requested.clear();
        }
    }

    private void deliver(Location location) {
        BDLocation result = location == null ? null : toBDLocation(location);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }

    private BDLocation toBDLocation(Location location) {
        BDLocation result = new BDLocation();
        double[] point = convert(location.getLatitude(), location.getLongitude(), option.coorType);
        result.latitude = point[0];
        result.longitude = point[1];
        result.hasAltitude = option.needAltitude && location.hasAltitude();
        result.altitude = result.hasAltitude ? location.getAltitude() : 0;
        if (option.needAddress) {
            Places.Place nearest = Places.nearest(point[0], point[1], Places.ADDRESS_RANGE);
            if (nearest != null) {
                result.province = nearest.province;
                result.city = nearest.city;
                result.district = nearest.district;
                result.town = nearest.town;
                result.addrStr = nearest.fullAddress();
                result.adCode = nearest.adcode;
            }
        }
        if (option.needPoiList) {
            List<Poi> pois = new ArrayList<>();
            for (Places.Place place : Places.around(point[0], point[1], POI_RADIUS)) {
                pois.add(new Poi(place.uid, place.name, place.fullAddress()));
            }
            result.poiList = pois;
        }
        return result;
    }

    // Device fixes are WGS84. Places and map use bd09ll: WGS84 -> GCJ02 (the published offset
    // formula, no offset outside China) -> BD09.
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    static double[] convert(double lat, double lng, String coorType) {
        if (!"bd09ll".equalsIgnoreCase(coorType) && !"gcj02".equalsIgnoreCase(coorType)) {
            return new double[]{lat, lng};
        }
        double[] gcj = wgsToGcj(lat, lng);
        if ("gcj02".equalsIgnoreCase(coorType)) {
            return gcj;
        }
        double x = gcj[1];
        double y = gcj[0];
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double[] wgsToGcj(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }
}
