/*
 * Round-trips each of four project watermark views through WatermarkTestKit after filling the
 * title, remark and project fields. It checks that the filled text and the address reach the fresh
 * view. It also checks that the fresh view's latitude/longitude edit item holds only latitude and
 * longitude. Kit services are registered before each test and unregistered after it.
 */
package app.watermark.project

import app.watermark.projectview.ProjectContentView
import app.watermark.projectview.ProjectDecoratedView
import app.watermark.projectview.ProjectGridView
import app.watermark.projectview.ProjectTitleView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkTestKit
import watermark.widget.base.WatermarkTestKit.context

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProjectWatermarkTest {

    @Before
    fun services() = WatermarkTestKit.registerServices()

    @After
    fun dropServices() = WatermarkTestKit.unregisterServices()

    /** Title, remark and every project field are filled in and switched on. */
    private fun <T> fieldsRoundTrip(first: BaseWatermarkView<T>, fresh: BaseWatermarkView<T>) {
        val texts = WatermarkTestKit.roundTrip(first, fresh) {
            // Only items of type 5, 7 or 1000 and above are edited; every other item passes
            // through unchanged.
            if (it.itemType == 5 || it.itemType == 7 || it.itemType >= 1000) {
                // Content becomes "填写" plus the type, e.g. type 1001 gives "填写1001". A switchType
                // of 2 stays 2, and any other value becomes 0.
                it.copy(content = "填写${it.itemType}", switchType = if (it.switchType == 2) 2 else 0)
            } else it
        }
        assertTrue(texts.toString(), texts.any { it.contains("填写") })
        // The address row must still be present after the round trip.
        assertTrue(texts.toString(), texts.any { it.contains(WatermarkTestKit.ADDRESS) })
        // The lat/lng item in the edit sheet shows latitude and longitude, not the altitude.
        assertEquals("39.984000,116.307000", fresh.viewModel.editItems.first { it.itemType == 3 }.content)
    }

    @Test
    fun titleKeepsItsTextsThroughJson() = fieldsRoundTrip(ProjectTitleView(context()), ProjectTitleView(context()))

    @Test
    fun gridKeepsItsTextsThroughJson() = fieldsRoundTrip(ProjectGridView(context()), ProjectGridView(context()))

    @Test
    fun decoratedKeepsItsTextsThroughJson() = fieldsRoundTrip(ProjectDecoratedView(context()), ProjectDecoratedView(context()))

    @Test
    fun contentKeepsItsTextsThroughJson() = fieldsRoundTrip(ProjectContentView(context()), ProjectContentView(context()))
}
