/*
 * Shows the watermark picker as an expanded bottom sheet with one tab page per category, each page
 * a WatermarkPreviewFragment. onViewCreated builds the pages, wires them to the pager and tab
 * strip, opens the page matching the saved watermark's major type and logs the show event with the
 * 'from' argument given to newInstance. Callers can set onSlide, which receives the sheet offset
 * shifted by one, and onDismiss, which receives the root view's height when the view is destroyed.
 * Picking a layout on any page dismisses the dialog.
 */
package watermark.preview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.logEvent
import app.base.ui.BaseDialogFragment
import app.common.util.getStringArg
import app.coroutine.ImmersionSetup
import app.watermark.prefs.WatermarkPrefs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.tjdgyh.camera.pangu.R
import app.binding.DialogWatermarkPreviewListBinding
import ui.sheet.SheetStateListener

class WatermarkPreviewDialog : BaseDialogFragment<DialogWatermarkPreviewListBinding>() {

    var onTabSelected: ((position: Int) -> Unit)? = null

    /**
     * Called from onDestroyView with the root view's height, whenever the dialog's view is torn
     * down.
     */
    var onDismiss: ((height: Int) -> Unit)? = null

    /**
     * Receives slideOffset + 1, so the sheet's -1..1 range maps to 0..2; fully expanded (1) gives
     * 2, half hidden (-0.5) gives 0.5.
     */
    var onSlide: ((factor: Float) -> Unit)? = null

    /**
     * Index i titles tab i and is also the majorType passed to page i, and the pager opens at the
     * saved majorType, so the order must follow the major type numbering.
     */
    private val tabTitles = listOf(
        "通用",
        "考勤打卡",
        "工作办公",
        "工程记录",
        "节日",
        "保洁环卫",
        "执勤巡检",
        "其他"
    )

    /**
     * Falls back to an empty string when no 'from' argument was stored.
     */
    private val fromSource by lazy { arguments.getStringArg("from", "") }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogWatermarkPreviewListBinding
        get() = DialogWatermarkPreviewListBinding::inflate

    /**
     * Without a context the base dialog is used, and the bottom sheet setup in onViewCreated is
     * then skipped by its safe cast.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let {
            BottomSheetDialog(it, R.style.KeyboardBottomSheetDialogTheme)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDismiss?.invoke(binding.root.height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionSetup.setup(this, true, 2)
        dialog?.window?.setDimAmount(0.1f)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        (dialog as? BottomSheetDialog)?.run {
            // Opens fully expanded; with skipCollapsed, dragging down goes straight to hidden
            // instead of stopping at the peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.addBottomSheetCallback(object : SheetStateListener() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    onSlide?.invoke(slideOffset + 1)
                }
            })
        }
        dialog?.setOnShowListener(
            DialogShowListener(this)
        )
        // One fragment per title, created with page index as majorType; a layout pick on any page
        // closes the dialog.
        val list = ArrayList<WatermarkPreviewFragment>(tabTitles.size)
        repeat(tabTitles.size) { pos ->
            list.add(WatermarkPreviewFragment.newInstance(pos, fromSource).apply {
                onItemSelected = { _, _ ->
                    dismiss()
                }
            })
        }
        binding.viewPager.adapter =
            PreviewPagerAdapter(childFragmentManager, lifecycle, list)
        val curType = WatermarkPrefs.curWatermarkType
        // Leaves offscreen page retention to RecyclerView's own caching, which the adapter widens
        // to the page count.
        binding.viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // Jumps without animation to the saved watermark's category; a saved majorType of 3 opens
        // the fourth tab. This runs before the mediator attaches, which then selects the matching
        // tab.
        binding.viewPager.setCurrentItem(curType.majorType, false)
        (binding.viewPager.getChildAt(0) as? RecyclerView)?.overScrollMode =
            RecyclerView.OVER_SCROLL_NEVER
        binding.viewPager.registerOnPageChangeCallback(TabPageChangeListener())
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, pos ->
            tab.text = tabTitles[pos]
        }.attach()
        logEvent(
            "watermark_show",
            mapOf("from" to fromSource)
        )
    }

    companion object {

        const val INITIAL_POSITION = 0

        /**
         * Creates the dialog with the source tag that is logged on show and handed to every page.
         */
        fun newInstance(from: String?): WatermarkPreviewDialog {
            return WatermarkPreviewDialog().apply {
                arguments = Bundle().apply { putString("from", from) }
            }
        }
    }
}
