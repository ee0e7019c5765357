/*
 * Checks that picking a level in AddressLevelActivity stores it in LocationLevelSettings and
 * rewrites the displayAddr of the fix held by LocationFlowProvider. Switching the level off must
 * store -1 and leave only the place name. The level is set to 0 first, so the test does not depend
 * on earlier tests.
 */
package location

import android.content.Intent
import android.os.Looper
import app.location.settings.LocationLevelSettings
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.location.model.LocationModel
import com.syderia.location.ui.level.AddressLevelActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddressLevelTest {

    /** The feed's latest fix outlives the test; later tests start without one. */
    @After
    fun clearFix() {
        LocationFlowProvider.locationFlow.value = null
    }

    @Test
    fun aChosenLevelIsStoredAndLeadsTheShownAddress() {
        // Starting from 0 makes the change to 3 visible whatever value was stored before.
        LocationLevelSettings.locationLevelType = 0
        LocationFlowProvider.publish(WatermarkLocationInfo(province = "北京市", city = "北京市", district = "东城区", town = "东华门街道", displayAddr = "天安门"))
        val model = LocationModel("北京市", "北京市", "东城区", "东华门街道")
        // The LocationModel passed as location_info supplies the place parts the rows are titled
        // from.
        val activity = Robolectric.buildActivity(AddressLevelActivity::class.java, Intent().putExtra("location_info", model)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The row of level 3 (city + district) is titled from the place handed over.
        val rows = activity.adapter.currentList
        // The row is found by type rather than by a fixed position, so reordering the list does
        // not break the test.
        val position = rows.indexOfFirst { it.type == 3 }
        assertEquals("北京市东城区", rows[position].title)
        // The click goes through the row's view holder, the same path a tap would take.
        activity.mBinding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, LocationLevelSettings.locationLevelType)
        // Level 3 joins city, district and place: 北京市 + 东城区 + 天安门.
        assertEquals("北京市东城区天安门", LocationFlowProvider.locationFlow.value?.displayAddr)

        // Switched off, the place name stands alone.
        activity.mBinding.ivToggle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // -1 is the value stored when the toggle switches levels off.
        assertEquals(-1, LocationLevelSettings.locationLevelType)
        assertEquals("天安门", LocationFlowProvider.locationFlow.value?.displayAddr)
    }
}
