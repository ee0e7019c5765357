// Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener: hears PoiSearch results on the main thread.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    /** Has a body so that listeners which only take the detail results need not write it. */
    default void onGetPoiResult(PoiResult result) {
    }

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
