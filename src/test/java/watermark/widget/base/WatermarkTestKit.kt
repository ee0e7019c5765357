package watermark.widget.base

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.actions.ShareNavigator
import app.common.util.GsonProvider
import app.location.settings.LocationLevelSettings
import app.location.WeatherLocator
import com.didi.drouter.api.DRouter
import com.didi.drouter.store.IRegister
import com.didi.drouter.store.ServiceKey
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import com.syderia.ui.edit.model.WatermarkItemInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * What the watermark tests share: a fixed place and weather as the location feed, and the
 * edit -> JSON -> fresh view round trip that WatermarkTemplateView.applyWatermarkJson performs.
 */
object WatermarkTestKit {

    const val ADDRESS = "北京市海淀区中关村大街1号"
    const val WEATHER = "晴 25℃"

    val place = WatermarkLocationInfo(
        latitude = 39.984, longitude = 116.307, city = "北京市",
        displayAddr = ADDRESS, altitude = "52.0", adCode = "110108"
    )

    /** A location feed that reports one fixed place and sunny weather. */
    private class FixedLocator : WeatherLocator {
        override fun isAvailable() = true
        override fun startLocating(
            onLocation: (WatermarkLocationInfo) -> Unit,
            onWeatherSuccess: (WeatherInfo?) -> Unit,
            onError: () -> Unit
        ) {
            onLocation(place)
            onWeatherSuccess(WeatherInfo("晴", 25))
        }
        override fun checkPermission(activity: FragmentActivity?) = true
        override fun getWeatherFlow(): StateFlow<WeatherInfo> = MutableStateFlow(WeatherInfo("晴", 25))
        override val locationFlow: Flow<WatermarkLocationInfo?> = MutableStateFlow(null)
        override fun getCityName() = place.city
        override fun fetchWeather(districtId: String?, onWeatherGet: (WeatherInfo?) -> Unit) = onWeatherGet(WeatherInfo("晴", 25))
        override fun destroy() {}
    }

    private val registrations = ArrayList<IRegister>()

    /** The fixed feed goes before the app's own location service, for this test only. */
    fun registerServices() {
        registrations += DRouter.register(ServiceKey.build(WeatherLocator::class.java).setPriority(100), FixedLocator())
        if (DRouter.build(ShareNavigator::class.java).getService() == null) {
            // The watermark clock starts from the navigator's current time.
            val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ShareNavigator::class.java)) { _, method, _ ->
                if (method.returnType == Long::class.javaPrimitiveType) System.currentTimeMillis() else null
            } as ShareNavigator
            registrations += DRouter.register(ServiceKey.build(ShareNavigator::class.java), navigator)
        }
    }

    fun unregisterServices() {
        registrations.forEach { it.unregister() }
        registrations.clear()
    }

    /** Location granted and a device fix, WGS84, a few metres from 天安门 once turned into the SDK's bd09ll; the feed keeps it for 3 minutes. */
    fun deviceFix() {
        val app = RuntimeEnvironment.getApplication()
        LocationLevelSettings.locationLevelType = 0
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.9090
            longitude = 116.3977
            altitude = 44.0
            time = System.currentTimeMillis()
        })
    }

    fun context(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    fun show(view: View) {
        context().setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits until the rows on screen are the state's rows: the list adapter diffs off the main thread. */
    fun settle(view: BaseWatermarkView<*>) {
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (view.adapter.currentList == view.watermarkInfo.dataList) break
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every text on screen in the view, in layout order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Shows [first], applies [edit] to its edit items, saves its state as JSON and restores that
     * into [fresh]; returns the texts of [first] after the edit, which [fresh] must show too.
     */
    fun <T> roundTrip(
        first: BaseWatermarkView<T>,
        fresh: BaseWatermarkView<T>,
        edit: (WatermarkItemInfo) -> WatermarkItemInfo
    ): List<String> {
        show(first)
        val viewModel = first.viewModel
        viewModel.updateItems(viewModel.editItems.map(edit))
        settle(first)
        val edited = texts(first)

        val json = GsonProvider.gson.toJson(first.watermarkInfo)

        show(fresh)
        val freshModel = fresh.viewModel
        freshModel.uiStateFlow.value = freshModel.buildState(json)
        freshModel.applyLocation(freshModel.uiStateFlow.value.location.data)
        freshModel.onWeatherUpdated(freshModel.uiStateFlow.value.weather.data)
        settle(fresh)
        assertEquals(edited, texts(fresh))
        return edited
    }

    /** Number of pixels the view draws that are not transparent. */
    fun drawnPixels(view: View): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels.count { it ushr 24 != 0 }
    }
}
