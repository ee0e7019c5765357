// Stand-in for the Baidu search SDK's GeoCoder: geocodes and reverse-geocodes against the stand-in's place data; results reach the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.stub.Places;
import com.baidu.stub.Sdk;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * The place in the option's city (any city when none is given) that best matches the text:
     * same name, then a name containing it, a name it contains, an address containing it, and last
     * the district or town named by it. Ties go to the place listed first.
     */
    public boolean geocode(GeoCodeOption option) {
        if (option == null) {
            return false;
        }
        String text = option.address == null ? "" : option.address.trim();
        boolean anyCity = option.city == null || option.city.trim().isEmpty();
        Places.Place best = null;
        int bestScore = 0;
        if (!text.isEmpty()) {
            for (Places.Place place : Places.all()) {
                if (!anyCity && !place.inCity(option.city.trim())) {
                    continue;
                }
                int score = score(place, text);
                if (score > bestScore) {
                    best = place;
                    bestScore = score;
                }
            }
        }
        final GeoCodeResult result = new GeoCodeResult();
        if (best != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.location = new LatLng(best.lat, best.lng);
        }
        Sdk.post(this, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static int score(Places.Place place, String text) {
        if (place.name.equals(text)) {
            return 5;
        }
        if (place.name.contains(text)) {
            return 4;
        }
        if (text.contains(place.name)) {
            return 3;
        }
        if (place.fullAddress().contains(text)) {
            return 2;
        }
        if (text.contains(place.district) || text.contains(place.town) || place.district.startsWith(text)) {
            return 1;
        }
        return 0;
    }

    /**
     * The address of the place nearest the point (within 50 km) and, for newVersion 1, the places
     * within the option's radius, nearest first.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        double lat = option.location.latitude;
        double lng = option.location.longitude;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        Places.Place nearest = Places.nearest(lat, lng, Places.ADDRESS_RANGE);
        if (nearest != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.address = nearest.fullAddress();
            result.addressDetail.province = nearest.province;
            result.addressDetail.city = nearest.city;
            result.addressDetail.district = nearest.district;
            result.addressDetail.street = nearest.street;
            result.cityCode = Integer.parseInt(nearest.adcode.substring(0, 4) + "00");
            if (option.newVersion == 1) {
                List<PoiInfo> pois = new ArrayList<>();
                for (Places.Place place : Places.around(lat, lng, Math.max(option.radius, 0))) {
                    pois.add(Places.toPoiInfo(place, lat, lng));
                }
                result.poiList = pois;
            }
        }
        Sdk.post(this, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Drops results not yet delivered; the coder can be used again. */
    public void destroy() {
        Sdk.cancel(this);
    }
}
