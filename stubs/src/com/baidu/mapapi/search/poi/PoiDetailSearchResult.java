// Stand-in for the Baidu search SDK's PoiDetailSearchResult: the result type of a detail search (the stand-in offers none, so none is delivered).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
