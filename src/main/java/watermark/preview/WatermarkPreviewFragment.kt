/*
 * Shows one category page of watermark previews: it asks PreviewViewModel for the items of its
 * majorType and renders each state's dataList in a RecyclerView. Tapping an image selects that
 * watermark, saves it to WatermarkPrefs, posts a SelectWatermarkEvent and logs a click; tapping a
 * layout reports the pick through onItemSelected, posts EditDialogEvent and logs the click with
 * the source. Other pages receive the SelectWatermarkEvent and update their own selection, so open
 * tabs agree. Arguments come from newInstance, since majorType and fromSource are read from them
 * lazily.
 */
package watermark.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import annotations.AutoRegister
import app.base.ui.BaseFragment
import app.common.state.CoreUtils.typeKey
import app.common.util.getIntArg
import app.common.util.getStringArg
import app.edit.EditDialogEvent
import app.coroutine.ImmersionSetup
import app.analytics.logEvent
import app.watermark.prefs.WatermarkPrefs
import com.syderia.config.model.WatermarkTypeInfo
import com.syderia.event.SelectWatermarkEvent
import com.syderia.ui.preview.model.PreviewUiState
import app.binding.FragmentWatermarkPreviewListBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.preview.viewmodel.PreviewViewModel

@AutoRegister
class WatermarkPreviewFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var mBinding: FragmentWatermarkPreviewListBinding
    private val viewModel: PreviewViewModel by viewModels()
    /**
     * Invoked only from the layout click, with the clicked item's major and sub type.
     */
    var onItemSelected: ((major: Int, sub: Int) -> Unit)? = null
    /**
     * Defaults to 0, the same as DEFAULT_INDEX, when the argument is missing.
     */
    private val majorType: Int by lazy { arguments.getIntArg(MAJOR_TYPE, 0) }
    private val fromSource by lazy { arguments.getStringArg("from", "") }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentWatermarkPreviewListBinding.inflate(inflater, container, false).apply {
        mBinding = this
    }.root

    /**
     * Created on first use and kept for the fragment's lifetime, so it survives view recreation
     * and is set on each new RecyclerView.
     */
    private val adapter by lazy {
        WatermarkPreviewListAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionSetup.initFragment(this)
        // Loads the list for this page's category; resulting states arrive through stateFlow,
        // collected below.
        viewModel.initialize(majorType)
        mBinding.recyclerView.setHasFixedSize(true)
        // Prefs are updated before logEvent reads typeKey, so the tracked wm_id is this new
        // selection. The posted event also reaches pages of other major types.
        adapter.onImageClick = {
            viewModel.selectItem(it.majorType, it.subType)
            WatermarkPrefs.curWatermarkType = WatermarkTypeInfo(it.majorType, it.subType)
            val event =
                SelectWatermarkEvent(it.majorType,
                    it.subType,
                    activity?.localClassName)
            EventBus.getDefault().post(event)
            logEvent("watermark_click",
                mapOf("wm_id" to
                    WatermarkPrefs.curWatermarkType.typeKey))
        }
        // Unlike the image click this leaves WatermarkPrefs unchanged, so the logged wm_id is the
        // currently saved watermark, not necessarily the tapped item.
        adapter.onLayoutClick = {
            onItemSelected?.invoke(it.majorType, it.subType)
            EventBus.getDefault().post(EditDialogEvent())
            logEvent("watermark_click",
                mapOf("wm_id" to WatermarkPrefs.curWatermarkType.typeKey,
                    "from" to fromSource))
        }
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.addItemDecoration(SpacingItemDecoration())
        // Collects only while the view is at least STARTED, drops states equal to the previous
        // one, and stops with the view's lifecycle scope.
        viewModel.stateFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .distinctUntilChanged()
            .onEach(::updateUiState)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // Selections made on this tab are already applied by the click handler
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSelectWatermarkState(event: SelectWatermarkEvent) {
        // A click on page 2 posts majorType 2: page 2 ignores it, while every other page passes it
        // to its own view model.
        if (event.majorType != majorType) {
            viewModel.selectItem(event.majorType, event.subType)
        }
    }

    private fun updateUiState(state: PreviewUiState) {
        adapter.submitList(state.dataList)
    }

    companion object {

        private const val DEFAULT_INDEX = 0
        private const val MAJOR_TYPE = "major_type"

        /**
         * majorType both fills the argument and decides which category the page loads.
         */
        fun newInstance(
            majorType: Int = DEFAULT_INDEX,
            from: String,
        ) = WatermarkPreviewFragment().apply {
            arguments = Bundle().apply {
                putInt(MAJOR_TYPE, majorType)
                putString("from", from)
            }
        }
    }
}
