/*
 * Gets a single device location through the Baidu LocationClient, runs nearby keyword searches
 * with PoiSearch, and publishes the results as a LocationUiState StateFlow. startLocation sets the
 * client options, registers LocationReceiver, posts a three-second timeout on the main looper and
 * then starts the client. When a fix arrives, the receiver cancels the timeout, records the
 * location with LocationFlowProvider, writes the address and POI list into the state, and stops
 * the client. searchPoi searches around the coordinates held in the state, and PoiResultListener
 * replaces poiList. onCleared removes pending callbacks and releases both SDK objects.
 */
package location.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import appcontext.AppContext
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.tjdgyh.camera.pangu.R
import com.syderia.location.model.LocationModel
import com.syderia.location.ui.location.model.LocationPoi
import com.syderia.location.ui.location.model.LocationStatus
import com.syderia.location.ui.location.model.LocationUiState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import util.log.Logger
import map.poi.EmptyPoiSearchListener
import location.LocationFlowProvider
import app.common.util.DEBUG
import app.common.util.getString
import app.common.util.showToast

class LocationViewModel : ViewModel() {
  /**
   * uiState is the writable flow, and sharedState is a read-only view of the same flow, so reading
   * from either gives the same value.
   */
  val uiState = MutableStateFlow(LocationUiState())
  val sharedState = uiState.asStateFlow()

  /**
   * Each lazy is created on its first .value access, and onCleared reads all of them.
   */
  private val locationClient = lazy { LocationClient(AppContext.application) }
  private val poiSearch = lazy { PoiSearch.newInstance() }
  private val locationOption = lazy { LocationClientOption() }
  private val locationListener = lazy { LocationReceiver() }
  /**
   * This handler only carries the location timeout. Both the receiver and onCleared clear it with
   * a null token, which removes everything posted to it.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Copies the address fields written by the last received location. Before any fix it returns the
   * defaults of LocationUiState.
   */
  fun toLocationModel(): LocationModel {
    return LocationModel(
        province = uiState.value.province,
        city = uiState.value.city,
        district = uiState.value.district,
        town = uiState.value.town
    )
  }

  fun getLocationClient(): LocationClient {
    return locationClient.value
  }

  fun startLocation() {
    // This runs before getLocationClient() first builds the lazy client further down.
    LocationClient.setAgreePrivacy(true)
    locationOption.value.apply {
      this.setScanSpan(0)
      this.setIsNeedAddress(true)
      this.setIsNeedLocationPoiList(true)
      this.setIsNeedLocationDescribe(true)
      this.openGps = true
      this.setCoorType("bd09ll")
    }
    // The options are attached before start so that the fix carries the address and POI list that
    // LocationReceiver reads.
    getLocationClient().apply {
      this.locOption = locationOption.value
      this.registerLocationListener(locationListener.value)
    }
    // Give up waiting for a location after three seconds
    mainHandler.postDelayed(
        {
          // The timeout only marks the state Finished and shows a toast. It does not stop the
          // client, so a later fix still fills the state.
          uiState.update {
            it.copy(
                status = LocationStatus.Finished,
            )
          }
          getString(R.string.location_failed_tips).showToast()
        },
        TimeUnit.SECONDS.toMillis(3L)
    )
    // Start comes last, after the listener and the timeout are in place, so even an immediate
    // callback finds a timeout it can cancel.
    getLocationClient().start()
  }

  fun searchPoi(keyword: String) {
    // An empty or whitespace-only keyword returns without starting a search or changing the state.
    if (keyword.isBlank()) {
      return
    }
    // The search is centred on the last stored fix, or on the state defaults if no fix has arrived
    // yet. It uses a 200 radius and asks for the first page.
    val option =
        PoiNearbySearchOption()
            .location(LatLng(uiState.value.latitude, sharedState.value.longitude))
            .keyword(keyword)
            .radius(200)
            .pageNum(0)
            .radiusLimit(false)
            .scope(2)
    poiSearch.value.apply {
      // Each call sets a new listener on the shared PoiSearch instance, replacing the previous
      // one.
      this.setOnGetPoiSearchResultListener(PoiResultListener())
      this.searchNearby(option)
    }
  }

  override fun onCleared() {
    super.onCleared()
    // Dropping the pending timeout here stops it from showing a toast or writing state after the
    // ViewModel is cleared.
    mainHandler.removeCallbacksAndMessages(null)
    getLocationClient().unRegisterLocationListener(locationListener.value)
    getLocationClient().stop()
    poiSearch.value.destroy()
  }

  /**
   * Handles searchPoi results. A null result or RESULT_NOT_FOUND gives an empty list, and a null
   * allPoi also maps to an empty list. Both branches set Finished and hide the search tips.
   */
  private inner class PoiResultListener : EmptyPoiSearchListener() {

    override fun onGetPoiResult(result: PoiResult?) {
      if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
        uiState.update {
          it.copy(
              poiList = emptyList(),
              status = LocationStatus.Finished,
              showSearchTips = false,
          )
        }
        return
      }
      val poiList =
          result.allPoi?.map {
            LocationPoi(
                name = it.name,
                addr = it.address,
                id = it.uid,
            )
          }
              ?: emptyList()
      uiState.update {
        it.copy(
            poiList = poiList,
            status = LocationStatus.Finished,
            showSearchTips = false,
        )
      }
    }
  }

  /**
   * Handles the single location callback that startLocation asks for.
   */
  private inner class LocationReceiver : BDAbstractLocationListener() {

    override fun onReceiveLocation(location: BDLocation?) {
      // Any callback, including a null location, cancels the timeout so the failure toast does not
      // appear.
      mainHandler.removeCallbacksAndMessages(null)
      if (location == null) {
        uiState.update {
          it.copy(
              poiList = emptyList(),
              status = LocationStatus.Finished,
              showSearchTips = false,
          )
        }
        return
      }
      if (DEBUG) {
        val message = "latitude: ${location.latitude} longitude: ${location.longitude}"
        Logger.tag("LocationViewModel")
        Logger.d("[${Thread.currentThread().name}] $message")
      }
      LocationFlowProvider.recordLocation(location)
      uiState.update {
        it.copy(
            latitude = location.latitude,
            longitude = location.longitude,
            province = location.province,
            city = location.city,
            district = location.district,
            town = location.town,
            status = LocationStatus.Finished,
            showSearchTips = true,
            poiList =
                location.poiList?.mapIndexed { index, poi ->
                  LocationPoi(
                      name = poi.name,
                      addr = poi.addr,
                      id = poi.id,
                      hasLabel = index == 0,
                  )
                }
                    ?: emptyList(),
        )
      }
      // Stopping and unregistering after the first fix means no further callbacks arrive. Calling
      // startLocation again registers the listener again.
      getLocationClient().stop()
      getLocationClient().unRegisterLocationListener(this)
    }
  }
}
