/*
 * Exercises WatermarkTemplateView inside an activity with native graphics. WatermarkTestKit
 * registers its services before each test and removes them after. Each test builds a view through
 * template(), which fills the activity and selects a kind and style. The tests check which widget
 * class shows for every kind and style, and that edited content survives a round trip through the
 * view's JSON. They also check that the rendered bitmap has drawn pixels and that a bottom band
 * from WatermarkPrefs shows its three lines.
 */
package com.syderia.cam.widget.watermark

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.watermark.prefs.WatermarkPrefs
import bottom.model.BottomWmModel
import com.tjdgyh.camera.pangu.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import watermark.clockin.widget.ClockInListWidget
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkTestKit
import watermark.widget.base.WatermarkTestKit.context
import watermark.widget.base.WatermarkTestKit.texts

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatermarkTemplateViewTest {

    @Before
    fun services() = WatermarkTestKit.registerServices()

    @After
    fun dropServices() = WatermarkTestKit.unregisterServices()

    /** A template view filling an activity, showing the template of the given kind and style. */
    private fun template(major: Int, style: Int): WatermarkTemplateView {
        // context() is cast to Activity on the next line, so the kit's context must be an activity
        // for setContentView to work.
        val view = WatermarkTemplateView(context(), null)
        (view.context as android.app.Activity).setContentView(
            view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // With the view filling the activity, the chosen widget is laid out at a real size once
        // the looper idles.
        view.setWatermarkType(major, style)
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    /**
     * The active widget is the first child of customWm.
     */
    private fun shown(view: WatermarkTemplateView) = view.customWm.getChildAt(0) as BaseWatermarkView<*>

    @Test
    fun defaultTemplateIsTheClockInList() {
        val type = WatermarkPrefs.curWatermarkType
        assertTrue(shown(template(type.majorType, type.subType)) is ClockInListWidget)
    }

    @Test
    fun everyKindAndStyleShowsItsOwnView() {
        val kinds = listOf(
            "watermark.text", "watermark.clockin.widget", "app.watermark.work", "app.watermark.projectview",
            "app.watermark.festival", "watermark.clean", "watermark.inspection", "watermark.widget.other"
        )
        val view = template(1, 3)
        val seen = HashSet<Class<*>>()
        // 8 kinds by 4 styles gives 32 combinations, all on the same view, so each switch has to
        // replace the child it shows.
        for (major in 0..7) for (style in 0..3) {
            view.setWatermarkType(major, style)
            shadowOf(Looper.getMainLooper()).idle()
            val widget = shown(view)
            // The widget's package must match the entry in kinds at index major.
            assertEquals("$major,$style", kinds[major], widget.javaClass.`package`!!.name)
            assertEquals(R.id.placeholder_watermark_content, widget.id)
            assertTrue("$major,$style", widget.isShown && widget.height > 0)
            seen += widget.javaClass
        }
        // 32 distinct classes for 32 combinations means no two kinds and styles share a widget
        // class.
        assertEquals(32, seen.size)
    }

    @Test
    fun savedStateComesBackInAFreshView() {
        val first = template(1, 3)
        @Suppress("UNCHECKED_CAST")
        val viewModel = (shown(first) as BaseWatermarkView<Any?>).viewModel
        // Only the item with itemType 5 has its content replaced; the others are passed back
        // unchanged.
        viewModel.updateItems(viewModel.editItems.map { if (it.itemType == 5) it.copy(content = "早班打卡") else it })
        WatermarkTestKit.settle(shown(first))
        val edited = texts(shown(first))
        assertTrue(edited.toString(), "早班打卡" in edited)

        val fresh = template(1, 3)
        // The fresh view gets the first view's JSON and must show the same texts in the same
        // order.
        fresh.applyWatermarkJson(first.watermarkJsonInfo!!)
        WatermarkTestKit.settle(shown(fresh))
        assertEquals(edited, texts(shown(fresh)))
    }

    @Test
    fun bitmapHoldsTheOverlay() {
        val view = template(1, 3)
        val bitmap = view.bitmap
        assertEquals(view.width, bitmap.width)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // ushr 24 leaves the alpha byte, so a pixel counts as drawn when it is not fully
        // transparent: 0x00FFFFFF counts as undrawn and 0x01000000 as drawn.
        val drawn = pixels.count { it ushr 24 != 0 }
        // The overlay must cover at least the pixels the kit counts for the shown widget alone.
        assertTrue(drawn > 0 && drawn >= WatermarkTestKit.drawnPixels(shown(view)))
    }

    @Test
    fun bottomBandFromPrefsShows() {
        WatermarkPrefs.bottomWmInfo = BottomWmModel(type = 2, content1 = "中关村施工队")
        val view = template(1, 3)
        // The band is read back from the prefs, so the expected security code is whatever the
        // stored value carries.
        val band = WatermarkPrefs.bottomWmInfo
        view.applyBottomWatermark(band)
        shadowOf(Looper.getMainLooper()).idle()
        val shownBand = view.findViewById<View>(R.id.placeholder_bottom_wm)!!
        // The band shows content1, a fixed middle line and the security code with its label, in
        // that order.
        assertEquals(listOf("中关村施工队", "水印相机", "防伪码：${band.securityCode}"), texts(shownBand))
    }
}
