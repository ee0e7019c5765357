// Stand-in for the Baidu search SDK's PoiIndoorResult: the result type of an indoor search (the stand-in offers none, so none is delivered).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
