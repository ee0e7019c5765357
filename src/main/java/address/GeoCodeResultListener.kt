/*
 * Turns geocoder callbacks into emissions on AddressChangeViewModel's flows. A forward result
 * becomes a LatLng on locationFlow. A reverse result goes whole to reverseResultFlow and is also
 * mapped, nearest first, into AddressItem2 suggestions on suggestionsFlow. Failed or empty results
 * are dropped without any emission, and each emission runs in its own coroutine in viewModelScope.
 */
package address

import androidx.lifecycle.viewModelScope
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import kotlinx.coroutines.launch
import address.model.AddressItem2

class GeoCodeResultListener(private val viewModel: AddressChangeViewModel) : OnGetGeoCoderResultListener {
        override fun onGetGeoCodeResult(result: GeoCodeResult?) {
            if (result?.location == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return
            }

            viewModel.viewModelScope.launch {
                viewModel.locationFlow.emit(LatLng(result.location.latitude, result.location.longitude))
            }
        }

        override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
            if (result?.poiList == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return
            }

            viewModel.viewModelScope.launch {
                viewModel.reverseResultFlow.emit(result)
            }

            val poiList = result.poiList
            // Sorts the list in place by ascending distance, e.g. distances 300, 50, 120 become
            // 50, 120, 300.
            if (poiList.size > 1) {
                poiList.sortWith(PoiDistanceComparator())
            }

            val suggestions = poiList.map { poi ->
                AddressItem2(
                    province = poi.province.orEmpty(),
                    city = poi.city.orEmpty(),
                    district = result.cityCode.toString(),
                    key = poi.uid,
                    title = poi.name,
                    subtitle = poi.address.ifEmpty { poi.name },
                    distance = poi.distance,
                    pt = LatLng(poi.location.latitude, poi.location.longitude),
                )
            }

            viewModel.viewModelScope.launch {
                viewModel.suggestionsFlow.emit(suggestions)
            }
        }
    }
