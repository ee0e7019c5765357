package watermark.clockin.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.actions.ShareNavigator
import app.common.util.GsonProvider
import app.location3.WeatherLocator
import com.didi.drouter.api.DRouter
import com.didi.drouter.store.ServiceKey
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.biz.export.location.model.WeatherInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import watermark.widget.base.BaseWatermarkView
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClockInWatermarkTest {

    private val place = WatermarkLocationInfo(
        latitude = 39.984, longitude = 116.307, city = "北京市",
        displayAddr = "北京市海淀区中关村大街1号", altitude = "52.0", adCode = "110108"
    )

    /** A location feed that reports one fixed place and sunny weather. */
    private inner class FixedLocator : WeatherLocator {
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

    @Before
    fun services() {
        DRouter.register(ServiceKey.build(WeatherLocator::class.java).setPriority(1), FixedLocator())
        if (DRouter.build(ShareNavigator::class.java).getService() == null) {
            // The clock starts from the navigator's current time.
            val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ShareNavigator::class.java)) { _, method, _ ->
                if (method.returnType == Long::class.javaPrimitiveType) System.currentTimeMillis() else null
            } as ShareNavigator
            DRouter.register(ServiceKey.build(ShareNavigator::class.java), navigator)
        }
    }

    private fun show(view: View) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Edits the remark, saves the state as JSON and restores it into a fresh view of the same style. */
    private fun <T> roundTrip(first: BaseWatermarkView<T>, fresh: BaseWatermarkView<T>) {
        show(first)
        val viewModel = first.viewModel
        val edited = viewModel.editItems.map { if (it.itemType == 5) it.copy(content = "早班打卡") else it }
        viewModel.updateItems(edited)
        shadowOf(Looper.getMainLooper()).idle()
        val before = texts(first)
        assertTrue(before.toString(), "早班打卡" in before)
        assertTrue(before.toString(), "北京市海淀区中关村大街1号" in before)

        val json = GsonProvider.gson.toJson(first.watermarkInfo)

        show(fresh)
        val freshModel = fresh.viewModel
        freshModel.uiStateFlow.value = freshModel.buildState(json)
        freshModel.applyLocation(freshModel.uiStateFlow.value.location.data)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, texts(fresh))
    }

    @Test
    fun listStyleKeepsItsTextsThroughJson() = roundTrip(ClockInListWidget(activityContext()), ClockInListWidget(activityContext()))

    @Test
    fun fullStyleKeepsItsTextsThroughJson() = roundTrip(ClockInFullWidget(activityContext()), ClockInFullWidget(activityContext()))

    @Test
    fun secondsStyleKeepsItsTextsThroughJson() = roundTrip(ClockInSecondsWidget(activityContext()), ClockInSecondsWidget(activityContext()))

    @Test
    fun compactStyleKeepsItsTextsThroughJson() = roundTrip(ClockInCompactWidget(activityContext()), ClockInCompactWidget(activityContext()))

    @Test
    fun overlayBitmapHoldsTheTemplatePixels() {
        val view = ClockInListWidget(activityContext())
        show(view)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        assertTrue(pixels.count { it ushr 24 != 0 } > 100)
    }

    private fun activityContext() = Robolectric.buildActivity(Activity::class.java).setup().get()
}
