/*
 * Runs a screen that centers a Baidu map, shows an address search list and lets the user pick and
 * save a location. onCreate sets up the map, binds each view to a handler object, and starts
 * collecting view-model and device-location flows while the screen is at least STARTED. Most
 * fields are public because the handler classes and the popup receive the activity and read or
 * change them. The first location fix triggers one reverse-geocode request. After that, the
 * results come back through the viewModel flows. onCreate also loads saved history from a JSON
 * file in the app's files directory.
 */
package com.syderia.location.ui.change

import app.picker.AddressAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseActivity
import com.baidu.mapapi.favorite.FavoriteManager
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.LogoPosition
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.didi.drouter.annotation.Router
import com.lxj.xpopup.core.BasePopupView
import com.tjdgyh.camera.pangu.R
import com.syderia.location.ui.change.dialog.AddressChangePopup
import appcontext.AppContext
import databinding.ActivityAddressChangeBinding
import app.util.SpacingItemDecoration
import statusbar.setStatusBar
import java.io.File
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import addresschange.AddressTextWatcher
import addresschange.BackClickListener
import addresschange.ConfirmClickListener
import addresschange.FavoriteToggleHandler
import addresschange.LocateClickListener
import addresschange.MapResetClickListener
import addresschange.MapStatusListener
import listener.RadioCheckListener
import addresschange.SaveLocationClickListener
import addresschange.SelectLocationHandler
import addresschange.SelectedAddressHandler
import location.LocationFlowProvider
import address.model.AddressItem
import address.model.AddressItem2
import app.common.util.GsonProvider
import app.common.util.getScreenWidth
import address.AddressChangeViewModel
import address.AddressListTypeToken
import addresschange.observeLatLng
import addresschange.observeLocationInfo
import addresschange.observeReverseGeocode
import address.GeoCodeResultListener
import address.SuggestionResultListener

@Router(path = "/activity/address/change")
class AddressChangeActivity : BaseActivity() {
    /**
     * Inflated lazily, and setContentView in onCreate is its first access, so every later use,
     * including the companion popup, sees the same inflated views.
     */
    val binding by lazy { ActivityAddressChangeBinding.inflate(layoutInflater) }

    val viewModel: AddressChangeViewModel by viewModels()

    /**
     * Stays null until the first non-null fix arrives from LocationFlowProvider. After that, each
     * fix overwrites it.
     */
    var currentLatLng: LatLng? = null
    /**
     * Assigned in onCreate. The lifecycle methods use safe calls on it.
     */
    var baiduMap: BaiduMap? = null

    /**
     * The adapter reads this through a lambda rather than a copy, so it always sees the latest
     * search text.
     */
    var searchText: String = ""
    var isSearching = false
    /**
     * Guards the one-time reverse geocode. Only the first non-null location fix reaches
     * viewModel.reverseGeocode. Later fixes just update currentLatLng.
     */
    var isFirstLoad: Boolean = true
    var popupHolder: AddressItem2? = null

    val collectionList: ArrayList<AddressItem2> = arrayListOf()
    val historyList: ArrayList<AddressItem2> = arrayListOf()
    val nearbyList: ArrayList<AddressItem2> = arrayListOf()

    var addressState = AddressItem()
    var keyword: String? = null


    /**
     * Created on first access in onCreate, after viewModel is available.
     */
    val adapter by lazy {
        AddressAdapter({ searchText }, viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(true, false)

        baiduMap = binding.mapView.map
        baiduMap?.mapType = BaiduMap.MAP_TYPE_NORMAL
        baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomTo(16f))
        baiduMap?.uiSettings?.setEnlargeCenterWithDoubleClickEnable(true)
        // The data is initialized here, before the geocoder and suggestion listeners are attached.
        // Those listeners pass results back into the view model, which republishes them through
        // the flows collected below.
        viewModel.initAddressData(this)
        FavoriteManager.getInstance().init()
        viewModel.geoCoder.setOnGetGeoCodeResultListener(GeoCodeResultListener(viewModel))
        viewModel.mSuggestionSearch.setOnGetSuggestionResultListener(SuggestionResultListener(viewModel))

        // The my-location layer is turned off in onPause and back on in onResume.
        binding.mapView.map?.isMyLocationEnabled = true
        with(binding.mapView) {
            showZoomControls(false)
            setLogoPosition(LogoPosition.logoPostionleftBottom)
            setPadding(10, 0, 0, 10)
        }

        // The address labels are filled only once the map has finished loading.
        baiduMap?.setOnMapLoadedCallback {
            refreshAddressText()
        }

        baiduMap?.setOnMapStatusChangeListener(MapStatusListener(this))
        // Touching the map removes focus from the search field.
        baiduMap?.setOnMapTouchListener {
            binding.etSearch.clearFocus()
        }

        with(binding) {
            val searchIcon = AppCompatResources.getDrawable(AppContext.application, R.drawable.ic_search)
            val input = etSearch.findViewById<EditText>(R.id.et_content)
            input.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null)
            // The padding is 12dp converted to pixels, truncated. For example, at density 2.75 it
            // is 33 px.
            input.compoundDrawablePadding =
                (etSearch.context.resources.displayMetrics.density * 12f).toInt()
            rvAddress.itemAnimator = null

            // Each item callback receives both the activity and the adapter.
            rvAddress.adapter = adapter.apply {
                onCollectClick = FavoriteToggleHandler(this@AddressChangeActivity, this)
                onItemClick = SelectLocationHandler(this@AddressChangeActivity, this)
            }
            ivBack.setOnClickListener(BackClickListener(ivBack, this@AddressChangeActivity))
            tvSave.setOnClickListener(SaveLocationClickListener(tvSave, this@AddressChangeActivity))
            ivReset.setOnClickListener(MapResetClickListener(ivReset, this@AddressChangeActivity, this))
            llProvince.setOnClickListener(LocateClickListener(llProvince, this@AddressChangeActivity))
            llCity.setOnClickListener(ConfirmClickListener(llCity, this@AddressChangeActivity))
            radioGroup.setOnCheckedChangeListener(RadioCheckListener(this@AddressChangeActivity))
            etSearch.setTextChangeListener(AddressTextWatcher(this@AddressChangeActivity))

            rvAddress.addItemDecoration(SpacingItemDecoration(this@AddressChangeActivity, 0f, 10f).apply {
                includeVerticalEdges = true
                includeHorizontalEdges = true
            })
        }

        // flowWithLifecycle stops collecting below STARTED and restarts on return.
        // launchIn(lifecycleScope) cancels the collection when the activity is destroyed.
        viewModel.suggestions
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { list ->
                adapter.submitList(list)
            }.launchIn(lifecycleScope)

        // Null locations are skipped without calling observeLatLng.
        viewModel.location
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { latLng ->
                // 记录最新定位
                observeLatLng(latLng ?: return@onEach)
            }.launchIn(lifecycleScope)

        viewModel.reverseResult
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                observeReverseGeocode(it)
            }.launchIn(lifecycleScope)

        // Null fixes are dropped. Each non-null fix goes to observeLocationInfo before
        // currentLatLng is updated.
        LocationFlowProvider.locationFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                observeLocationInfo(it ?: return@onEach)
                val latLng = LatLng(it.latitude, it.longitude)
                currentLatLng = latLng
                if (isFirstLoad) {
                    // Example: fixes A then B arrive. A is reverse-geocoded and clears the flag. B
                    // only becomes currentLatLng.
                    viewModel.reverseGeocode(latLng)
                    isFirstLoad = false
                }
            }.launchIn(lifecycleScope)

        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only when both GPS and network providers are disabled does this open the system location
        // settings. The rest of onCreate still runs either way.
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (!isGpsEnabled && !isNetEnabled) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }

        // The path is relative to the app's private files directory.
        val file = File(filesDir, "location/history/history_location.json")

        // Missing, empty or unparsable history files all yield an empty list
        fun getHistoryList(): List<AddressItem2> {
            // Each step returns null on failure, and the final elvis operator turns any null into
            // an empty list. A JSON parse exception is swallowed by runCatching.
            return file
                .takeIf(File::exists)
                ?.inputStream()
                ?.bufferedReader()
                ?.use { it.readText() }
                ?.takeIf { it.isNotEmpty() }
                ?.let { json ->
                    runCatching {
                        GsonProvider.gson.fromJson<List<AddressItem2>>(json, AddressListTypeToken().type)
                    }.getOrNull()
                }
                ?: emptyList()
        }
        // historyList is replaced only when the file yields a non-empty list. Otherwise whatever
        // it already holds is kept.
        getHistoryList().run {
            if (isNotEmpty()) {
                historyList.clear()
                historyList.addAll(this)
            }
        }
    }

    override fun onDestroy() {
        // The map view is destroyed and the favorites manager released before the base class
        // finishes destruction.
        binding.mapView.onDestroy()
        FavoriteManager.getInstance().destroy()
        super.onDestroy()
    }

    override fun onPause() {
        // The location layer is disabled before the map pauses. onResume reverses this order.
        baiduMap?.isMyLocationEnabled = false
        binding.mapView.onPause()

        super.onPause()
    }

    override fun onResume() {
        binding.mapView.onResume()
        baiduMap?.isMyLocationEnabled = true
        super.onResume()
    }

    /**
     * Shows the detailed address in place of the city when province and city are the same.
     */
    fun refreshAddressText() {
        binding.tvProvince.text = addressState.province
        // If province equals city but address is empty, the city is shown anyway, so the label is
        // never blank just because no detail is available.
        binding.tvCity.text = if (addressState.province != addressState.city || addressState.address.isEmpty()) {
            addressState.city
        } else {
            addressState.address
        }
    }

    companion object {
        /**
         * The popup is built from the activity's current province, city and view model. A chosen
         * item is delivered to SelectedAddressHandler for this activity.
         */
        fun showAddressChangePopup(activity: AddressChangeActivity) {
            val popupView: BasePopupView = AddressChangePopup(
                context = activity,
                province = activity.addressState.province,
                city = activity.addressState.city,
                viewModel = activity.viewModel,
                onItemSelected = SelectedAddressHandler(activity),
            )

            // The popup is shown against the root layout. It is passed the full screen width and
            // the dp_10 dimension converted to pixels.
            popupView.show(
                activity.binding.clAddressChangeRoot,
                getScreenWidth(activity),
                AppContext.application.resources.getDimensionPixelSize(R.dimen.dp_10)
            )
        }


    }


}
