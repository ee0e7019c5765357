/*
 * Listener for POI searches whose two detail-result callbacks and indoor-result callback do
 * nothing. They are final, so subclasses cannot override these three.
 */
package map.poi

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult

open class EmptyPoiSearchListener() : OnGetPoiSearchResultListener {
    final override fun onGetPoiDetailResult(result: PoiDetailResult?) {
    }

    final override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {
    }

    final override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {
    }

}
