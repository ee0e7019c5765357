/*
 * Holds the address-search state: requestSearch sends one keyword to both the city-limited
 * suggestion service and the forward geocoder, and reverseGeocode asks for places around a point.
 * Results reach the mutable flows through listeners such as GeoCodeResultListener, and screens
 * collect the read-only views. These SharedFlows have no replay, so a value emitted while nobody
 * collects is lost. onCleared destroys both search clients, so no request should follow it.
 */
package address

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.mapapi.favorite.FavoriteManager
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import address.model.AddressItem2

class AddressChangeViewModel : ViewModel() {

    /**
     * Public and mutable so the listeners in this package can emit into them; collectors use the
     * read-only views below.
     */
    val suggestionsFlow = MutableSharedFlow<List<AddressItem2>>()
    val locationFlow = MutableSharedFlow<LatLng?>()
    val reverseResultFlow = MutableSharedFlow<ReverseGeoCodeResult>()

    val suggestions = suggestionsFlow.asSharedFlow()

    val location = locationFlow.asSharedFlow()

    val reverseResult = reverseResultFlow.asSharedFlow()

    /**
     * Both clients are built on first use and released in onCleared.
     */
    val geoCoder: GeoCoder by lazy { GeoCoder.newInstance() }
    val mSuggestionSearch by lazy { SuggestionSearch.newInstance() }

    /**
     * Reads the province/city lists ahead of the popup.
     */
    fun initAddressData(context: Context) {
        // Runs on the IO dispatcher and drops the returned value, so only the side effects of the
        // load matter.
        viewModelScope.launch(Dispatchers.IO) { AddressMapLoader(context) }
    }

    /**
     * The suggestions go to the suggestion listener, while the geocode of the same text as an
     * address ends up in locationFlow.
     */
    fun requestSearch(text: String, city: String) {
        mSuggestionSearch.requestSuggestion(
            SuggestionSearchOption().city(city)
                .keyword(text)
                .citylimit(true),
        )
        geoCoder.geocode(
            GeoCodeOption().city(city)
                .address(text),
        )
    }

    fun reverseGeocode(lng: LatLng?) {
        // A null point sends no request and emits nothing.
        if (lng == null) return
        // Asks for places within a radius of 1000 around the point, with the newer result format.
        geoCoder.reverseGeoCode(
            ReverseGeoCodeOption().location(lng)
                .newVersion(1)
                .radius(1000),
        )
    }

    override fun onCleared() {
        geoCoder.destroy()
        mSuggestionSearch.destroy()
        super.onCleared()
    }


    companion object {
        /**
         * Scans every saved favorite for a matching uid and returns its id; gives an empty string
         * when nothing matches or the favorite list is null.
         */
        fun findFavoriteId(uid: String): String {
            FavoriteManager.getInstance().allFavPois?.forEach { favoritePoi ->
                if (favoritePoi.uid == uid) {
                    return favoritePoi.id
                }
            }
            return ""
        }
    }
}
