// Stand-in for the Baidu search SDK's SuggestionSearch: suggests the places of the stand-in's place data whose names hold the typed text; results reach the listener on the main thread.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.stub.Places;
import com.baidu.stub.Sdk;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    /** Most suggestions given for one text. */
    private static final int MAX_SUGGESTIONS = 10;

    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null) {
            return false;
        }
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        String city = option.city == null ? "" : option.city.trim();
        List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> elsewhere = new ArrayList<>();
        if (!keyword.isEmpty()) {
            // Searches the local place data in its listed order by plain substring match on the
            // name, whereas the SDK sends the text to Baidu's online suggestion service and
            // follows its ranking.
            for (Places.Place place : Places.all()) {
                if (!place.name.contains(keyword)) {
                    continue;
                }
                boolean here = place.inCity(city);
                if (here || !option.cityLimit) {
                    (here ? inCity : elsewhere).add(toInfo(place));
                }
            }
        }
        inCity.addAll(elsewhere);
        final SuggestionResult result = new SuggestionResult();
        if (!inCity.isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.allSuggestions = new ArrayList<>(inCity.subList(0, Math.min(MAX_SUGGESTIONS, inCity.size())));
        }
        Sdk.post(this, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    private static SuggestionResult.SuggestionInfo toInfo(Places.Place place) {
        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
        info.key = place.name;
        info.city = place.city;
        info.district = place.district;
        info.uid = place.uid;
        info.address = place.fullAddress();
        info.pt = new LatLng(place.lat, place.lng);
        info.adCode = Integer.parseInt(place.adcode);
        return info;
    }

    /** Drops results not yet delivered; the search can be used again. */
    public void destroy() {
        Sdk.cancel(this);
    }
}
