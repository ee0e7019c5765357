/*
 * Shows the watermark item list as an expanded bottom sheet and sends each row's switch and edit
 * taps to guard checks, permission flows or sub-dialogs. Items arrive as a parcelable list in the
 * arguments and seed EditViewModel. While the view is started, each state change is pushed back to
 * the list through WatermarkEditObserver. Most switch changes go through the view model's toggle
 * and are reported with onDataChangedListener. Edits are reported through the text, date, size,
 * height and slide callbacks that the host sets before showing. The row kind is chosen by its
 * numeric itemType.
 */
package ui.editdialog

import app.actions.ClearAction
import app.actions.DismissAction
import app.actions.ResetAction
import app.actions.ShareNavigator
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.luck.picture.lib.config.PictureMimeType
import com.tjdgyh.camera.pangu.R
import com.syderia.common.util.TimeType
import com.syderia.model.CustomContentInfo
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.syderia.ui.time.TimePickerPopup
import app.binding.DialogWatermarkEditBinding
import dialog.TipDialog
import app.customtext.CustomTextDialog
import app.customtext.WatermarkInputDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.coroutine.ImmersionSetup
import ui.watermark.WatermarkAdapter
import app.location.WeatherLocator
import app.logo.state.LogoState
import app.picture.PictureUtils
import ui.logo.LogoEditDialog
import picker.DatePickerCallback
import popup.PopupStyle
import app.service.ServiceCreator
import ui.sheet.SheetStateListener
import timeformat.TimeFormatDialog
import app.watermark.helper.WatermarkUtils
import app.common.util.GsonProvider
import util.disableScreenshot
import app.common.util.lastClickTime
import app.common.util.showToast
import java.util.Date

class WatermarkEditDialog : BaseDialogFragment<DialogWatermarkEditBinding>() {

    /**
     * 编辑时数据发生变化的回调
     */
    var onDataChangedListener: ((List<WatermarkItemInfo>) -> Unit)? = null
    /**
     * One lazy instance is given its click handlers and attached to the RecyclerView in
     * onViewCreated.
     */
    internal val adapter by lazy { WatermarkAdapter() }
    /**
     * Handed to CustomTextDialog as its onConfirm for type 10 items, so confirmed text goes
     * straight to the host without passing through the view model.
     */
    var onTextInputListener: ((String, String) -> Unit)? = null
    var onDateSelectedListener: ((Date, TimeType) -> Unit)? = null
    /**
     * Despite its name, it receives the panel's measured height once the dialog is shown.
     */
    var onFontSizeChangedListener: ((Int) -> Unit)? = null
    /**
     * Receives the panel height when the view is destroyed.
     */
    var onHeightChangedListener: ((Int) -> Unit)? = null
    /**
     * Receives 1 + slideOffset, so a bottom sheet offset of 1 (expanded) gives 2, 0 gives 1 and -1
     * (hidden) gives 0.
     */
    var onSlideOffsetListener: ((Float) -> Unit)? = null

    override val bindingInflater = DialogWatermarkEditBinding::inflate

    internal val viewModel: EditViewModel by viewModels()

    /**
     * Read lazily on first use, when the view model is seeded. API 33 and later use the typed
     * overload, older versions use the deprecated untyped one, and missing arguments or a missing
     * key give an empty list.
     */
    private val initialDataList: ArrayList<WatermarkItemInfo> by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelableArrayList(
                "edit_data_info",
                WatermarkItemInfo::class.java
            )
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelableArrayList("edit_data_info")
        } ?: arrayListOf()
    }

    /**
     * With a logo URL present, it flips the logo item in the view model and LogoState's visibility
     * without calling onDataChangedListener. Without a URL it only acts when switchType is 1,
     * starting an image pick through ShareNavigator whose result goes to ConfirmInputAction.
     */
    private fun handleLogoClick(dataInfo: WatermarkItemInfo) {
        if (LogoState.getLogoUrl().isNotEmpty()) {
            viewModel.toggleSwitchForType(dataInfo.itemType)
            LogoState.toggleShow()
        } else {
            if (dataInfo.switchType == 1) {
                ServiceCreator(ShareNavigator::class.java).create()
                    .launchFromFragment(this, ClearAction) {
                        PictureUtils.browseVideo(this, PictureMimeType.ofImage(), ConfirmInputAction(this, dataInfo))
                    }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null context means the fragment is detached, so the default dialog from the base class
        // is returned instead.
        val dialog = context?.let { BottomSheetDialog(it, R.style.KeyboardBottomSheetDialogTheme) }
        return dialog ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reports the panel's final height to the host as the view is torn down.
        onHeightChangedListener?.invoke(binding.radiusPanel.height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImmersionSetup.setup(this, true)

        dialog?.let {
            // A light dim keeps the preview behind visible. Adjust-pan moves the window for the
            // keyboard instead of resizing the sheet.
            it.window?.setDimAmount(0.1f)
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            if (it is BottomSheetDialog) {
                // The sheet opens fully expanded. With skipCollapsed, dragging down hides it
                // instead of stopping at the peek height.
                it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                it.behavior.skipCollapsed = true
                it.behavior.addBottomSheetCallback(object : SheetStateListener() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        onSlideOffsetListener?.invoke(1 + slideOffset)
                    }
                })
            }
            // The panel is only measured by the time the dialog shows, so peekHeight and the host
            // callback are set here rather than in onViewCreated.
            it.setOnShowListener { shownDialog ->
                (shownDialog as? BottomSheetDialog)?.behavior?.peekHeight = binding.radiusPanel.height
                onFontSizeChangedListener?.invoke(binding.radiusPanel.height)
            }
        }

        binding.recyclerView.apply {
            val adapter = this@WatermarkEditDialog.adapter
            // The first when only guards the tap. Items with switchType 2 show a tip and stop.
            // Items with switchType 1 pass. Any other item is refused when it is the last one
            // whose switchType is not 1; for example, with switchTypes [0, 1, 1], tapping the 0
            // row counts 1 and shows a toast, while [0, 2, 1] counts 2 and lets it through.
            adapter.onLogoClickListener = onLogoClick@{
                when {
                    it.switchType == 2 -> {
                        // 不可关闭
                        val title = getString(R.string.cannot_close_content_title)
                        val desc = getString(R.string.cannot_close_content_desc)
                        val okText = getString(R.string.ok)
                        TipDialog().apply {
                            arguments = bundleOf(
                                "param_title" to title,
                                "param_content" to desc,
                                "param_confirm" to okText
                            )
                        }.show(childFragmentManager, System.currentTimeMillis().toString())
                        return@onLogoClick
                    }

                    it.switchType == 1 -> {

                    }

                    else -> {
                        // 至少保留一项
                        val currentRes = viewModel.getDataList()
                        val selectedCount = currentRes.count { it.switchType != 1 }
                        if (selectedCount <= 1) {
                            showToast(getString(R.string.please_open_at_least_one_option))
                            return@onLogoClick
                        }
                    }
                }

                // Once past the guard, the item type decides how the switch is flipped.
                when (it.itemType) {
                    // 海拔
                    4 -> {
                        // Type 4 only toggles when the locator reports it is available; otherwise
                        // the switch stays as it is and a toast explains why.
                        val locationService = ServiceCreator(WeatherLocator::class.java).create()
                        if (!locationService.isAvailable()) {
                            showToast(getString(R.string.open_altitude_failed_tips))
                        } else {
                            viewModel.toggleSwitchForType(it.itemType)
                            onDataChangedListener?.invoke(viewModel.getDataList())
                        }
                    }

                    8 -> {
                        handleLogoClick(it)
                    }

                    9 -> {
                        val locationService = ServiceCreator(WeatherLocator::class.java).create()
                        // Type 9 does nothing unless checkPermission passes. The toggle and report
                        // then happen only inside the ShareNavigator callback.
                        if (locationService.checkPermission(activity)) {
                            ServiceCreator(ShareNavigator::class.java).create()
                                .requestFromFragment(this@WatermarkEditDialog, DismissAction) {
                                    viewModel.toggleSwitchForType(it.itemType)
                                    onDataChangedListener?.invoke(viewModel.getDataList())
                                }
                        }
                    }

                    else -> {
                        // Other types toggle at once and send the updated list to the host.
                        viewModel.toggleSwitchForType(it.itemType)
                        onDataChangedListener?.invoke(viewModel.getDataList())
                    }
                }
            }
            // A row tap opens the editor for that item type; the switch is not touched here.
            adapter.onItemClickListener = {
                when (it.itemType) {
                    0 -> {
                        val timeInfo = WatermarkUtils.parseTimeInfo(it)
                        // 编辑时间
                        val height = binding.radiusPanel.height
                        val onSelected: (Date, TimeType) -> Unit = { date, timeType ->
                            onDateSelectedListener?.invoke(date, timeType)
                        }
                        // When the format can be changed, TimeFormatDialog picks a TimeType first
                        // and then opens the time picker with that type. Otherwise the picker
                        // opens directly with the item's current type.
                        if (timeInfo.enableFormat) {
                            val onChanged: (TimeType) -> Unit = { type ->
                                showTimePicker(height) { date -> onSelected(date, type) }
                            }
                            TimeFormatDialog().apply {
                                arguments = Bundle().apply {
                                    putInt("param_height", height)
                                    putLong("param_time", timeInfo.time)
                                    // The TimeType is passed by ordinal, so both sides rely on the
                                    // same enum order.
                                    putInt("param_time_type", timeInfo.timeType.ordinal)
                                }
                            }.also {
                                it.onTypeSelected = onChanged
                            }.show(childFragmentManager, System.currentTimeMillis().toString())
                        } else {
                            showTimePicker(height) { date -> onSelected(date, timeInfo.timeType) }
                        }
                    }

                    8 -> {
                        // With a logo present, the host gets the current list first.
                        // LogoEditDialog goes on the parent manager because children of this
                        // fragment are removed once it is dismissed right after.
                        if (LogoState.getLogoUrl().isNotEmpty()) {
                            onDataChangedListener?.invoke(viewModel.getDataList())
                            LogoEditDialog().show(parentFragmentManager, System.currentTimeMillis().toString())
                            dismiss()
                        } else {
                            // Without a logo, the tap behaves like the switch: it starts the image
                            // pick when switchType is 1.
                            handleLogoClick(it)
                        }
                    }

                    1 -> {
                        val activity = activity
                        // The address editor is only launched while the fragment is attached to an
                        // activity.
                        if (activity != null) {
                            ServiceCreator(ShareNavigator::class.java).create()
                                .launchFromActivity(activity, ResetAction, OpenAddressChangeAction(activity))
                        }
                    }

                    // 编辑自定义内容
                    10 -> {
                        // extra holds the item's JSON. An empty string gives a default
                        // CustomContentInfo instead of calling Gson. The TypeToken subclass
                        // supplies the Type that fromJson needs.
                        val info = it.extra.let {
                            if (it.isNotEmpty()) {
                                GsonProvider.gson.fromJson<CustomContentInfo>(
                                    it,
                                    CustomContentTypeToken().type
                                )
                            } else {
                                CustomContentInfo()
                            }
                        }
                        val customContentInfo: CustomContentInfo = info
                        val height = binding.radiusPanel.height
                        val customTextDialog = CustomTextDialog()
                        customTextDialog.arguments = Bundle().apply {
                            putInt("height", height)
                            putString("title", customContentInfo.title)
                            putString("content", customContentInfo.content)
                        }
                        customTextDialog.onConfirm = onTextInputListener
                        customTextDialog.show(childFragmentManager, System.currentTimeMillis().toString())
                    }

                    else -> {
                        // The dialog is prefilled with the item's prefix as title, its current
                        // content, its hint and its length limit. Each text change goes through
                        // UpdateItemTextAction with this dialog and the tapped item.
                        WatermarkInputDialog().also { f ->
                            f.arguments = Bundle().also { bundle ->
                                bundle.putString("input_title", it.contentPrefix)
                                bundle.putString("default_input_value", it.content)
                                bundle.putString("input_hint", it.hint)
                                bundle.putInt("max_input_length", it.maxInput)
                            }
                            f.onTextChanged = UpdateItemTextAction(this@WatermarkEditDialog, it)
                        }.show(childFragmentManager, System.currentTimeMillis().toString())
                    }
                }
            }
            this.adapter = adapter
        }

        // Seeding after the adapter is attached means the first state the observer collects
        // already has a list to render.
        viewModel.setDataList(initialDataList)

        binding.tvConfirm.let { confirmView ->
            confirmView.setOnClickListener {
                // 300ms 内的重复点击不处理
                val currentTimeMillis = System.currentTimeMillis()
                // Taps within 300 ms of the last accepted tap are ignored, unless the view is
                // Checkable. lastClickTime only moves on accepted taps: taps at 1000, 1200 and
                // 1400 ms dismiss on the first and the third, since 400 ms have passed since 1000.
                if (currentTimeMillis - confirmView.lastClickTime > 300L || confirmView is Checkable) {
                    confirmView.lastClickTime = currentTimeMillis
                    dismiss()
                }
            }
        }

        disableScreenshot(binding.tvConfirm)

        // Collection runs only while the lifecycle is at least STARTED and restarts on return.
        // Because uiState is a StateFlow, the latest list is submitted again on each restart.
        viewModel.uiState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { uiState ->
                WatermarkEditObserver(uiState, this@WatermarkEditDialog).submitUiState()
            }
            .launchIn(lifecycleScope)
    }

    /**
     * The height sizes the popup to the panel. Cancel and clear do nothing, so onSelected runs
     * only when a date is picked.
     */
    internal fun showTimePicker(height: Int, onSelected: (Date) -> Unit) {
        TimePickerPopup(context, height).apply {
            listener = object : DatePickerCallback {
                override fun onCancel() {

                }

                override fun onDateSelected(date: Date, v: View) {
                    onSelected(date)
                }

                override fun onDateCleared() {

                }
            }
            popupStyle = PopupStyle().apply {
                cornerRadius = 30f
            }
        }.show()
    }

    companion object {
        const val UNUSED_INDEX = 0
    }
}
