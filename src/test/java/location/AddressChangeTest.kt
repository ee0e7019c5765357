package location

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import app.photo.handleLocationResult
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.location.ui.change.AddressChangeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import watermark.clockin.widget.ClockInListWidget
import watermark.widget.base.WatermarkTestKit

@RunWith(RobolectricTestRunner::class)
class AddressChangeTest {

    /** The feed's latest fix outlives the test; later tests start without one. */
    @After
    fun clearFix() {
        LocationFlowProvider.locationFlow.value = null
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
    fun nearbyPlacesASearchByNameAndSaveReturnTheChosenPlaceToTheWatermark() {
        // The fix: 天安门 (bd09ll, as the feed reports it).
        LocationFlowProvider.locationFlow.value = WatermarkLocationInfo(
            latitude = 39.916443, longitude = 116.410117, province = "北京市", city = "北京市", district = "东城区", displayAddr = "天安门"
        )
        val activity = Robolectric.buildActivity(AddressChangeActivity::class.java).setup().get()
        val titles = { activity.adapter.currentList.map { it.title } }

        // Nearby places, nearest first.
        waitFor { titles().isNotEmpty() }
        assertEquals("天安门", titles().first())
        assertTrue(titles().toString(), "故宫博物院" in titles() && "北京站" !in titles())

        // A search by name in the chosen city.
        activity.binding.etSearch.setText("王府井")
        waitFor { "王府井步行街" in titles() }
        assertTrue(titles().toString(), "王府井步行街" in titles())

        // Pick it and save: it goes back to the caller as "location_result".
        activity.adapter.onItemClick!!(activity.adapter.currentList.first { it.title == "王府井步行街" })
        activity.binding.tvSave.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent.getParcelableExtra<WatermarkLocationInfo>("location_result")!!
        assertEquals("王府井步行街", result.displayAddr)
        assertEquals(39.921817, result.latitude, 1e-6)

        // The camera tab hands the result to its watermark (PhotoFragment's handleLocationResult).
        val watermark = ClockInListWidget(WatermarkTestKit.context())
        WatermarkTestKit.show(watermark)
        watermark.dispatchWindowVisibilityChanged(View.VISIBLE)
        handleLocationResult(ActivityResult(Activity.RESULT_OK, shadowOf(activity).resultIntent))
        waitFor { WatermarkTestKit.texts(watermark).any { "王府井步行街" in it } }
        assertTrue(WatermarkTestKit.texts(watermark).toString(), WatermarkTestKit.texts(watermark).any { "王府井步行街" in it })
    }

    /** A search still in flight when the screen pauses shows once it resumes. */
    @Test
    fun aSearchAnsweredAcrossAPauseStillShows() {
        LocationFlowProvider.locationFlow.value = WatermarkLocationInfo(
            latitude = 39.916443, longitude = 116.410117, province = "北京市", city = "北京市", district = "东城区", displayAddr = "天安门"
        )
        val controller = Robolectric.buildActivity(AddressChangeActivity::class.java).setup()
        val activity = controller.get()
        val titles = { activity.adapter.currentList.map { it.title } }
        waitFor { titles().isNotEmpty() }

        activity.binding.etSearch.setText("王府井")
        controller.pause().resume()
        waitFor { "王府井步行街" in titles() }
        assertTrue(titles().toString(), "王府井步行街" in titles())
    }
}
