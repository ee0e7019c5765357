/*
 * Robolectric tests check that four text watermark widgets keep their on-screen texts through a
 * save to JSON and a load into a fresh widget. Items of type 5, 6 and 7 are filled with 填写
 * followed by their type number. Services are registered before and unregistered after each test.
 */
package watermark.text

import org.junit.After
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
class CommonWatermarkTest {

    @Before
    fun services() = WatermarkTestKit.registerServices()

    @After
    fun dropServices() = WatermarkTestKit.unregisterServices()

    /** The remark and any title/contract line are filled in and switched on. */
    private fun <T> fieldsRoundTrip(first: BaseWatermarkView<T>, fresh: BaseWatermarkView<T>) {
        val texts = WatermarkTestKit.roundTrip(first, fresh) {
            // Example: types 5, 6 and 7 become 填写5, 填写6 and 填写7. A switchType of 2 stays, and any
            // other value becomes 0. A widget lacking some of these types still passes if one
            // filled text shows.
            if (it.itemType == 5 || it.itemType == 6 || it.itemType == 7) {
                it.copy(content = "填写${it.itemType}", switchType = if (it.switchType == 2) 2 else 0)
            } else it
        }
        assertTrue(texts.toString(), texts.any { it.contains("填写") })
        // The address is not edited; it comes from the location the views receive, whose
        // displayAddr is ADDRESS.
        assertTrue(texts.toString(), texts.any { it.contains(WatermarkTestKit.ADDRESS) })
    }

    @Test
    fun remarkKeepsItsTextsThroughJson() = fieldsRoundTrip(WatermarkWidgetOne(context()), WatermarkWidgetOne(context()))

    @Test
    fun dottedRemarkKeepsItsTextsThroughJson() = fieldsRoundTrip(WatermarkWidgetFour(context()), WatermarkWidgetFour(context()))

    @Test
    fun contractKeepsItsTextsThroughJson() = fieldsRoundTrip(WatermarkWidgetTwo(context()), WatermarkWidgetTwo(context()))

    @Test
    fun titleKeepsItsTextsThroughJson() = fieldsRoundTrip(WatermarkWidgetThree(context()), WatermarkWidgetThree(context()))
}
