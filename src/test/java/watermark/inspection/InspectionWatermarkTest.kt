/*
 * Robolectric tests cover four inspection watermark styles and the presenter behind them. The
 * round-trip tests fill every item of type 5 or 1000 and above, save the view's state as JSON,
 * load it into a fresh view of the same class and require the same texts on screen. The presenter
 * test applies the kit's fixed place and checks that the state's rows carry its address. Services
 * are registered before each test and unregistered after it.
 */
package watermark.inspection

import app.watermark.inspection.InspectionModel2Presenter
import org.junit.Assert.assertTrue
import org.junit.After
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
class InspectionWatermarkTest {

    @Before
    fun services() = WatermarkTestKit.registerServices()

    @After
    fun dropServices() = WatermarkTestKit.unregisterServices()

    /** Every inspection field and the remark are filled in and switched on. */
    private fun <T> fieldsRoundTrip(first: BaseWatermarkView<T>, fresh: BaseWatermarkView<T>) {
        val texts = WatermarkTestKit.roundTrip(first, fresh) {
            // Example: an item of type 1003 becomes "填写1003". A switchType of 2 is kept and any
            // other value becomes 0.
            if (it.itemType == 5 || it.itemType >= 1000) {
                it.copy(content = "填写${it.itemType}", switchType = if (it.switchType == 2) 2 else 0)
            } else it
        }
        // One row containing 填写 is enough, so this does not prove every filled item appears; the
        // match between the two views was already asserted inside roundTrip.
        assertTrue(texts.toString(), texts.any { it.contains("填写") })
        assertTrue(texts.toString(), texts.any { it.contains(WatermarkTestKit.ADDRESS) })
    }

    /** The address row comes from the fix being applied, not from the state before it. */
    @Test
    fun firstFixShowsItsAddress() {
        val presenter = InspectionModel2Presenter()
        // The place's displayAddr is ADDRESS. The state is read through uiStateFlow.value right
        // after the call with no looper idling, so the row must be there as soon as applyLocation
        // returns.
        presenter.applyLocation(WatermarkTestKit.place)
        val rows = presenter.uiStateFlow.value.dataList
        assertTrue(rows.toString(), rows.any { it.content == WatermarkTestKit.ADDRESS })
    }

    @Test
    fun style1KeepsItsTextsThroughJson() = fieldsRoundTrip(Inspection1View(context()), Inspection1View(context()))

    @Test
    fun style2KeepsItsTextsThroughJson() = fieldsRoundTrip(Inspection2View(context()), Inspection2View(context()))

    @Test
    fun style3KeepsItsTextsThroughJson() = fieldsRoundTrip(Inspection3View(context()), Inspection3View(context()))

    @Test
    fun style4KeepsItsTextsThroughJson() = fieldsRoundTrip(Inspection4View(context()), Inspection4View(context()))
}
