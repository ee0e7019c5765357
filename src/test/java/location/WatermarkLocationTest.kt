/*
 * Puts a ClockInListWidget in a plain activity after a simulated device fix. It checks the
 * widget's texts for the address at level 0 and for the weather. It then stores level 3 and posts
 * a LocationLevelEvent, and checks for the address at level 3. waitFor polls because updates reach
 * the views only as the main looper runs.
 */
package location

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.location.settings.LocationLevelSettings
import app.location.WeatherLocator
import app.service.ServiceCreator
import com.syderia.biz.export.location.LocationLevelEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import watermark.widget.base.WatermarkTestKit
import watermark.clockin.widget.ClockInListWidget

@RunWith(RobolectricTestRunner::class)
class WatermarkLocationTest {

    /**
     * Stops the WeatherLocator and clears the fix so neither carries into the next test.
     */
    @After
    fun clearFix() {
        ServiceCreator(WeatherLocator::class.java).create().destroy()
        LocationFlowProvider.locationFlow.value = null
    }

    /**
     * Walks the tree depth first. A TextView yields its own text, a group yields its children's
     * texts in index order, and any other view yields nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until [done], while list diffs finish on their background thread. */
    private fun waitFor(done: () -> Boolean) {
        // Unlike MemberPageTest's waitUntil, this stops after 5 s without failing; the assertTrue
        // calls after it then report the texts seen.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theWatermarkShowsTheFixsPlaceWeatherAndAddressLevel() {
        WatermarkTestKit.deviceFix()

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
