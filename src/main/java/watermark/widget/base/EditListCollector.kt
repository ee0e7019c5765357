/*
 * Opens an edit dialog for a watermark view's items and keeps it fed. When an EditDialogEvent
 * arrives from EventBus while the view's window is visible, WatermarkEditSheet waits 200 ms. It
 * then builds a WatermarkEditDialog from the view model's editItems, wires the dialog's callbacks
 * back into the view model, and keeps the dialog in editDialog. EditListCollector then pushes each
 * new item list into that dialog's UI state while the dialog is added, so the dialog tracks
 * changes made outside it.
 */
package watermark.widget.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.common.util.postEvent
import app.edit.EditDialogEvent
import app.logo.state.LogoState
import com.syderia.common.util.TimeType
import com.syderia.event.DialogDismissEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.editdialog.WatermarkEditDialog
import com.syderia.ui.edit.model.WatermarkItemInfo

class EditListCollector(private val owner: WatermarkEditSheet<*>) {
    suspend fun collect(item: List<WatermarkItemInfo>) {
        val dialog = owner.editDialog
        // With no dialog open, or once it is no longer added, the list is dropped, not queued for
        // a later dialog.
        if (dialog != null && dialog.isAdded) {
            val animated = dialog.viewModel
            val flow = animated.uiStateFlow
            // Atomically replace the dialog's data list
            while (true) {
                val value = flow.value
                if (flow.compareAndSet(value, value.copy(item))) break
            }
        }
    }
}

/**
 * The edit-sheet part of [BaseWatermarkView]: opens WatermarkEditDialog on the view's items.
 * The view registers it on EventBus while attached.
 */
class WatermarkEditSheet<T>(private val view: BaseWatermarkView<T>) {

    /**
     * Set by openEditDialog and cleared by the height callback. EditListCollector reads it.
     */
    internal var editDialog: WatermarkEditDialog? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showEditDialog(event: EditDialogEvent) {
        // Events that arrive while the view's window is not visible are ignored, not deferred.
        if (view.windowVisibility == View.VISIBLE) {
            view.lifecycleScope.launch {
                delay(200)
                openEditDialog()
            }
        }
    }

    /** Shows the edit dialog for the current watermark items. */
    fun openEditDialog() {
        // Without a FragmentActivity context there is no fragment manager, so nothing is shown.
        val activity = view.context as? FragmentActivity ?: return

        val list = view.mViewModel.editItems
        val bundle = Bundle().apply {
            // The items go into a new ArrayList, so later changes to the editItems list itself do
            // not alter the dialog's starting data.
            putParcelableArrayList("edit_data_info", ArrayList(list))
        }
        val dialog = WatermarkEditDialog().apply {
            arguments = bundle
            onDataChangedListener = { dataList ->
                this@WatermarkEditSheet.view.mViewModel.updateItems(dataList)
            }
            // A picked date replaces the state's time value and time type and commits. The millis
            // are also stored in LogoState.timeWatermarkSetting.
            onDateSelectedListener = { date, type ->
                val viewModel = this@WatermarkEditSheet.view.mViewModel
                val time = date.time
                viewModel.uiStateFlow.update { currentData ->
                    currentData.copy(
                        time = currentData.time.copy(
                            data = time,
                            timeType = type
                        )
                    )
                }
                viewModel.commitState()
                LogoState.timeWatermarkSetting.update { date.time }
            }
            // Title and content replace the current customContent through copy, and then the state
            // is committed.
            onTextInputListener = { title, content ->
                val viewModel = this@WatermarkEditSheet.view.mViewModel
                viewModel.uiStateFlow.update { currentData ->
                    currentData.copy(
                        customContent = currentData.customContent.copy(title, content)
                    )
                }
                viewModel.commitState()
            }
            onFontSizeChangedListener = ShowDialogCallback
            // Posts a DialogDismissEvent with the value and drops the dialog reference, which
            // stops EditListCollector from writing to it.
            onHeightChangedListener = { value ->
                postEvent(DialogDismissEvent(value))
                this@WatermarkEditSheet.editDialog = null
            }
            onSlideOffsetListener = SlideDialogCallback
        }
        // The tag is the current millis as a string, so each open gets a fresh tag.
        dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        editDialog = dialog
    }

}
