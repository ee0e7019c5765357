package location

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.location.settings.LocationLevelSettings
import app.location3.WeatherLocator
import app.service.ServiceCreator
import com.syderia.biz.export.location.LocationLevelEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import watermark.clockin.widget.ClockInListWidget

@RunWith(RobolectricTestRunner::class)
class WatermarkLocationTest {

    @After
    fun clearFix() {
        ServiceCreator(WeatherLocator::class.java).create().destroy()
        LocationFlowProvider.locationFlow.value = null
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until [done], while list diffs finish on their background thread. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theWatermarkShowsTheFixsPlaceWeatherAndAddressLevel() {
        val app = RuntimeEnvironment.getApplication()
        LocationLevelSettings.locationLevelType = 0
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // WGS84, a few metres from 天安门 once turned into the SDK's bd09ll (as in LocationFeedTest: the feed keeps a fix for 3 minutes).
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.9090
            longitude = 116.3977
            altitude = 44.0
            time = System.currentTimeMillis()
        })

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val watermark = ClockInListWidget(activity)
        activity.setContentView(watermark, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Robolectric's legacy graphics report no window visibility; the watermark draws once its window shows.
        watermark.dispatchWindowVisibilityChanged(View.VISIBLE)
        waitFor { "北京市天安门" in texts(watermark) }

        assertTrue(texts(watermark).toString(), "北京市天安门" in texts(watermark))
        assertTrue(texts(watermark).toString(), texts(watermark).any { it.contains("晴") && it.contains("22") })

        // Address level 3: city and district before the place.
        LocationLevelSettings.locationLevelType = 3
        EventBus.getDefault().post(LocationLevelEvent(3))
        waitFor { "北京市东城区天安门" in texts(watermark) }
        assertTrue(texts(watermark).toString(), "北京市东城区天安门" in texts(watermark))
    }
}
