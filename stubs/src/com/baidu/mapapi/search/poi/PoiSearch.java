// Stand-in for the Baidu search SDK's PoiSearch: nearby search in the stand-in's place data (keyword in name or address, nearest first, paged); results reach the listener on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.stub.Places;
import com.baidu.stub.Sdk;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** An empty keyword matches every place. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        double lat = option.location.latitude;
        double lng = option.location.longitude;
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        List<PoiInfo> matches = new ArrayList<>();
        for (Places.Place place : Places.around(lat, lng, option.radiusLimit ? Math.max(option.radius, 0) : -1)) {
            if (keyword.isEmpty() || place.name.contains(keyword) || place.fullAddress().contains(keyword)) {
                matches.add(Places.toPoiInfo(place, lat, lng));
            }
        }
        int from = Math.max(option.pageNum, 0) * option.pageCapacity;
        final PoiResult result = new PoiResult();
        if (from < matches.size()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.allPoi = new ArrayList<>(matches.subList(from, Math.min(from + option.pageCapacity, matches.size())));
        }
        Sdk.post(this, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** Drops results not yet delivered; the search can be used again. */
    public void destroy() {
        Sdk.cancel(this);
    }
}
