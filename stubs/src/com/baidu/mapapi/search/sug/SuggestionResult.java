// Stand-in for the Baidu search SDK's SuggestionResult: the places whose names hold the typed text.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    List<SuggestionInfo> allSuggestions;

    public static class SuggestionInfo {
        /** The place name. */
        public String key;
        public String city;
        public String district;
        public String uid;
        public String address;
        public LatLng pt;
        /** The district's administrative code, e.g. 440105. */
        public int adCode;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }
}
