package watermark.preview

import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardImageBinding
import app.base.ui.WatermarkPreviewAdapter.PreviewViewHolder
import app.watermark.prefs.WatermarkPrefs
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.config.model.WatermarkTypeInfo
import com.syderia.event.SelectWatermarkEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.main.viewmodel.MainWatermarkViewModel
import watermark.clean2.CleanTemplate3View
import watermark.text.WatermarkWidgetOne
import watermark.widget.base.WatermarkTestKit

/** The watermark picker: eight kinds in tabs, a tap on a preview picks that template. */
@RunWith(RobolectricTestRunner::class)
class WatermarkPreviewDialogTest {

    @Before
    fun services() = WatermarkTestKit.registerServices()

    @After
    fun dropServices() = WatermarkTestKit.unregisterServices()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Shows the chosen template and takes the picks, the way the camera screen's WatermarkDelegator does. */
    class Host(activity: FragmentActivity, private val viewModel: MainWatermarkViewModel, template: WatermarkTemplateView) {
        init {
            viewModel.uiState.map { it.majorType to it.subType }.distinctUntilChanged()
                .onEach { (type, style) -> template.setWatermarkType(type, style) }
                .launchIn(activity.lifecycleScope)
        }

        @Subscribe
        fun updateSelectWatermarkState(event: SelectWatermarkEvent) = viewModel.updateLogoSize(event.majorType, event.subType)
    }

    @Test
    fun pickingATemplateOfAnotherKindKeepsIt() {
        WatermarkPrefs.curWatermarkType = WatermarkTypeInfo(0, 0)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[MainWatermarkViewModel::class.java]
        val template = WatermarkTemplateView(activity, null)
        activity.setContentView(template, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val host = Host(activity, viewModel, template)
        EventBus.getDefault().register(host)
        var shownHeight = -1
        val dialog = WatermarkPreviewDialog.newInstance("photo").apply { onTabSelected = { shownHeight = it } }
        dialog.show(activity.supportFragmentManager, "preview")
        idle()
        assertTrue(template.customWm.getChildAt(0) is WatermarkWidgetOne)
        assertEquals(8, dialog.binding.tabLayout.tabCount)
        assertEquals("保洁环卫", dialog.binding.tabLayout.getTabAt(5)!!.text)
        assertTrue(shownHeight >= 0)

        // The clean kind's tab, its third style.
        dialog.binding.tabLayout.getTabAt(5)!!.select()
        idle()
        val page = dialog.childFragmentManager.fragments.filterIsInstance<WatermarkPreviewFragment>()
            .single { it.isResumed && it.view?.isShown == true }
        val list: RecyclerView = page.mBinding.recyclerView
        assertEquals(4, list.adapter!!.itemCount)
        @Suppress("UNCHECKED_CAST")
        val card = (list.findViewHolderForAdapterPosition(2) as PreviewViewHolder<CardImageBinding>).binding
        assertFalse(card.contentLayout.isShown)
        card.imageView.performClick()
        idle()

        assertEquals(WatermarkTypeInfo(5, 2), WatermarkPrefs.curWatermarkType)
        assertTrue(template.customWm.getChildAt(0) is CleanTemplate3View)
        assertTrue(card.contentLayout.isShown)
        EventBus.getDefault().unregister(host)
    }
}
