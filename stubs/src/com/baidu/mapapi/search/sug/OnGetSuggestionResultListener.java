// Stand-in for the Baidu search SDK's OnGetSuggestionResultListener: hears SuggestionSearch results on the main thread.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
