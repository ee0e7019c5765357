/*
 * Robolectric tests, drawing with native graphics, check two things about the clock-in watermark
 * views. Each of four clock-in styles must keep its on-screen texts after its state is saved as
 * JSON and loaded into a new view of the same class, and one style must draw visible pixels. Every
 * test registers the shared fixed location feed and navigator before it runs and unregisters them
 * after, so no registration carries into the next test.
 */
package watermark.clockin.widget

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
class ClockInWatermarkTest {

    @Before
    fun services() = WatermarkTestKit.registerServices()

    @After
    fun dropServices() = WatermarkTestKit.unregisterServices()

    /** The remark is edited; address and remark must come back in the fresh view. */
    private fun <T> remarkRoundTrip(first: BaseWatermarkView<T>, fresh: BaseWatermarkView<T>) {
        // roundTrip passes each edit item through this lambda; only type 5 gets new content, every
        // other item returns unchanged.
        val texts = WatermarkTestKit.roundTrip(first, fresh) {
            if (it.itemType == 5) it.copy(content = "早班打卡") else it
        }
        // The failure message is the whole text list, so a missing string shows what the view drew
        // instead.
        assertTrue(texts.toString(), "早班打卡" in texts)
        assertTrue(texts.toString(), WatermarkTestKit.ADDRESS in texts)
    }

    @Test
    fun listStyleKeepsItsTextsThroughJson() = remarkRoundTrip(ClockInListWidget(context()), ClockInListWidget(context()))

    @Test
    fun fullStyleKeepsItsTextsThroughJson() = remarkRoundTrip(ClockInFullWidget(context()), ClockInFullWidget(context()))

    @Test
    fun secondsStyleKeepsItsTextsThroughJson() = remarkRoundTrip(ClockInSecondsWidget(context()), ClockInSecondsWidget(context()))

    @Test
    fun compactStyleKeepsItsTextsThroughJson() = remarkRoundTrip(ClockInCompactWidget(context()), ClockInCompactWidget(context()))

    @Test
    fun overlayBitmapHoldsTheTemplatePixels() {
        val view = ClockInListWidget(context())
        WatermarkTestKit.show(view)
        // show must run first: drawnPixels makes a bitmap of the view's size, and
        // Bitmap.createBitmap throws on a zero width or height.
        assertTrue(WatermarkTestKit.drawnPixels(view) > 100)
    }
}
