/*
 * Round-trips each of four festival watermark widgets through WatermarkTestKit with one row
 * switched off. It then checks that the fresh widget's texts drop the weather but keep the
 * address. Kit services are registered before each test and unregistered after it. The last test
 * shows the weather row on an unedited widget, so its absence in the round trips comes from the
 * switch change.
 */
package app.watermark.festival

import org.junit.Assert.assertFalse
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
class FestivalWatermarkTest {

    @Before
    fun services() = WatermarkTestKit.registerServices()

    @After
    fun dropServices() = WatermarkTestKit.unregisterServices()

    /** The weather row is switched off; the fresh view must keep it off and keep the address. */
    private fun <T> weatherOffRoundTrip(first: BaseWatermarkView<T>, fresh: BaseWatermarkView<T>) {
        // The lambda is applied to each edit item before the state reaches the fresh view. Only
        // itemType 2 is changed, so every other row keeps its saved setting.
        val texts = WatermarkTestKit.roundTrip(first, fresh) {
            if (it.itemType == 2) it.copy(switchType = 1) else it
        }
        // The texts are the assertion message, so a failure shows what the view displayed.
        assertFalse(texts.toString(), WatermarkTestKit.WEATHER in texts)
        assertTrue(texts.toString(), WatermarkTestKit.ADDRESS in texts)
    }

    /**
     * Both views are the same class, so the JSON one writes must parse back into the other.
     */
    @Test
    fun springKeepsItsTextsThroughJson() = weatherOffRoundTrip(SpringFestivalWidget(context()), SpringFestivalWidget(context()))

    @Test
    fun qingMingKeepsItsTextsThroughJson() = weatherOffRoundTrip(QingMingFestivalWidget(context()), QingMingFestivalWidget(context()))

    @Test
    fun dragonBoatKeepsItsTextsThroughJson() = weatherOffRoundTrip(DragonBoatFestivalWidget(context()), DragonBoatFestivalWidget(context()))

    @Test
    fun familyReunionKeepsItsTextsThroughJson() = weatherOffRoundTrip(FamilyReunionFestivalWidget(context()), FamilyReunionFestivalWidget(context()))

    @Test
    fun weatherRowShowsBeforeTheEdit() {
        val view = SpringFestivalWidget(context())
        WatermarkTestKit.show(view)
        assertTrue(WatermarkTestKit.texts(view).toString(), WatermarkTestKit.WEATHER in WatermarkTestKit.texts(view))
    }
}
