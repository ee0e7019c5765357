/*
 * Round-trips each of four clean templates through JSON with WatermarkTestKit.roundTrip. The first
 * view's items are edited and passed to a fresh view of the same class, and the fresh view's texts
 * are checked. Services are registered before each test and removed after it.
 */
package watermark.clean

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
class CleanWatermarkTest {

    @Before
    fun services() = WatermarkTestKit.registerServices()

    @After
    fun dropServices() = WatermarkTestKit.unregisterServices()

    /** Title, remark and the clean fields are filled in and switched on. */
    private fun <T> fieldsRoundTrip(first: BaseWatermarkView<T>, fresh: BaseWatermarkView<T>) {
        // Edits items of itemType 5, 7, or 1000 and above; all other items pass unchanged. Each
        // edited item gets the content 填写 plus its type, and switchType 2 is kept while any other
        // value becomes 0. For example, type 1001 with switchType 1 becomes 填写1001 with switchType
        // 0.
        val texts = WatermarkTestKit.roundTrip(first, fresh) {
            if (it.itemType == 5 || it.itemType == 7 || it.itemType >= 1000) {
                it.copy(content = "填写${it.itemType}", switchType = if (it.switchType == 2) 2 else 0)
            } else it
        }
        assertTrue(texts.toString(), texts.any { it.contains("填写") })
        // The address is not edited, so this checks that an untouched field also survives the
        // trip.
        assertTrue(texts.toString(), texts.any { it.contains(WatermarkTestKit.ADDRESS) })
    }

    @Test
    fun cleanWorkerKeepsItsTextsThroughJson() = fieldsRoundTrip(CleanTemplate1View(context()), CleanTemplate1View(context()))

    @Test
    fun cleanRecordKeepsItsTextsThroughJson() = fieldsRoundTrip(CleanTemplate2View(context()), CleanTemplate2View(context()))

    @Test
    fun dailyCleaningKeepsItsTextsThroughJson() = fieldsRoundTrip(CleanTemplate3View(context()), CleanTemplate3View(context()))

    @Test
    fun cleanWorkKeepsItsTextsThroughJson() = fieldsRoundTrip(CleanTemplate4View(context()), CleanTemplate4View(context()))
}
