/*
 * A Robolectric test opens the watermark picker from the photo screen and picks a template of
 * another kind. It sets the stored type to (0, 0) and opens the picker through the bottom bar's
 * watermark button. It then selects the sixth tab and taps the third preview card there. It checks
 * that the stored type becomes (5, 2) and that the photo screen's template swaps
 * WatermarkWidgetOne for CleanTemplate3View. It also checks that the tapped card's content layout
 * turns visible. The main looper is idled after each step, so posted work such as fragment
 * transactions and click handling runs before the asserts.
 */
package watermark.preview

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardImageBinding
import app.photo.PhotoFragment
import app.base.ui.BaseBindingAdapter.PreviewViewHolder
import app.watermark.prefs.WatermarkPrefs
import com.syderia.config.model.WatermarkTypeInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import watermark.clean.CleanTemplate3View
import watermark.text.WatermarkWidgetOne
import watermark.widget.base.WatermarkTestKit

/** The watermark picker: eight kinds in tabs, a tap on a preview picks that template for the camera's watermark. */
@RunWith(RobolectricTestRunner::class)
class WatermarkPreviewDialogTest {

    @Before
    fun services() = WatermarkTestKit.registerServices()

    @After
    fun dropServices() = WatermarkTestKit.unregisterServices()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pickingATemplateOfAnotherKindKeepsIt() {
        // Kind 0, style 0 at the start, so the first check can expect WatermarkWidgetOne and the
        // pick below switches to a different kind.
        WatermarkPrefs.curWatermarkType = WatermarkTypeInfo(0, 0)
        // The photo tab: its watermark button opens the picker; its WatermarkDelegator takes the pick.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PhotoFragment()
        // commitNow attaches the fragment synchronously, so its binding exists on the next lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        val template = fragment.binding.wmTemplate
        fragment.binding.cameraBottom.binding.llWatermark.performClick()
        idle()
        // single() fails if the click opened no picker or more than one.
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<WatermarkPreviewDialog>().single()
        assertTrue(template.customWm.getChildAt(0) is WatermarkWidgetOne)
        assertEquals(8, dialog.binding.tabLayout.tabCount)
        // Index 5 is the sixth tab, and the pick below expects kind 5, the same number.
        assertEquals("保洁环卫", dialog.binding.tabLayout.getTabAt(5)!!.text)

        // The clean kind's tab, its third style.
        dialog.binding.tabLayout.getTabAt(5)!!.select()
        idle()
        // Each tab has its own page fragment; the filter keeps the resumed one that is on screen,
        // and single() fails unless exactly one matches.
        val page = dialog.childFragmentManager.fragments.filterIsInstance<WatermarkPreviewFragment>()
            .single { it.isResumed && it.view?.isShown == true }
        val list: RecyclerView = page.mBinding.recyclerView
        assertEquals(4, list.adapter!!.itemCount)
        @Suppress("UNCHECKED_CAST")
        val card = (list.findViewHolderForAdapterPosition(2) as PreviewViewHolder<CardImageBinding>).binding
        // Hidden before the tap, so the final assert shows that the tap itself made this card's
        // content layout visible.
        assertFalse(card.contentLayout.isShown)
        card.imageView.performClick()
        idle()

        assertEquals(WatermarkTypeInfo(5, 2), WatermarkPrefs.curWatermarkType)
        assertTrue(template.customWm.getChildAt(0) is CleanTemplate3View)
        assertTrue(card.contentLayout.isShown)
    }
}
