/*
 * Binds a puzzle-edit screen's watermark template view to MainWatermarkViewModel and to dialog
 * events. initWatermark starts two lifecycle-scoped collectors, one for the type pair and one for
 * the bottom band, each forwarding only changed values. A show event lifts the bottom watermark by
 * an animated margin saved in translationY. Slide events scale that saved margin by their
 * progress, and a dismiss event animates the margin back to zero. A selection event is passed to
 * the view model as a logo size update.
 */
package app.watermark.bind

import android.graphics.Rect
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.common.util.registerSubscriber
import com.syderia.cam.ui.picture.delegator.PictureWatermarkDelegatorObserver
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.event.DialogDismissEvent
import com.syderia.event.DialogShowEvent
import com.syderia.event.DialogSlideEvent
import com.syderia.event.SelectWatermarkEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.main.viewmodel.MainWatermarkViewModel

class WatermarkEventHandler(
    activity: PuzzleEditActivity,
    val watermarkView : WatermarkTemplateView,
    anchorView:ConstraintLayout
) {
    val activity:FragmentActivity = activity
    /**
     * Lazy delegate; the activity-scoped model is only fetched on the first viewModel.value
     * access.
     */
    val viewModel = activity.viewModels<MainWatermarkViewModel>()

    /**
     * Scratch rect reused by every getGlobalVisibleRect call, so each call overwrites the bounds
     * read before it.
     */
    private val visibleRect = Rect()
    private val anchorView:View = anchorView
    /**
     * Margin set by the last show event; slide events scale from it, and it stays 0 until the
     * first show.
     */
    private var translationY = 0f

    /**
     * Shows the template the view model holds, with its bottom band, restores the saved template
     * state, and takes the watermark dialogs' events until the activity is destroyed (PictureWatermarkDelegatorObserver,
     * which also renews the anti-fake code on each resume).
     */
    fun initWatermark(watermarkJsonInfo: String) {
        // Shared source for both collectors: it is collected only while the activity is at least
        // STARTED. A value repeated after a restart is dropped by the distinctUntilChanged steps
        // below, since they sit downstream of this one.
        val uiState = viewModel.value.uiState.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
        // Pairs compare both fields, so (1,2) then (1,3) resets the type, while (1,3) twice does
        // not.
        uiState.map { Pair(it.majorType, it.subType) }.distinctUntilChanged()
            .onEach { (type, subType) -> watermarkView.setWatermarkType(type, subType) }
            .launchIn(activity.lifecycleScope)
        uiState.map { it.bottomWmInfo }.distinctUntilChanged()
            .onEach { watermarkView.applyBottomWatermark(it) }
            .launchIn(activity.lifecycleScope)
        registerSubscriber(this)
        activity.lifecycle.addObserver(PictureWatermarkDelegatorObserver(this))
        // An empty string skips restoring any saved template state.
        if (watermarkJsonInfo.isNotEmpty()) {
            // Posted so the template's widget is in place before its state is restored.
            watermarkView.post { watermarkView.applyWatermarkJson(watermarkJsonInfo) }
        }
    }

    // translate the bottom watermark above the dialog
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateWatermark(event: DialogShowEvent) {
        val dialogHeight = event.height
        watermarkView.customWm.getGlobalVisibleRect(visibleRect)
        val watermarkBottom = visibleRect.bottom
        val watermarkTop = visibleRect.top
        anchorView.getGlobalVisibleRect(visibleRect)
        activity.window.decorView.getGlobalVisibleRect(visibleRect)
        // The dialog's top is taken as dialogHeight above the decor view's visible bottom.
        val dialogTop = visibleRect.bottom - dialogHeight
        // Overlap in pixels, positive when the watermark's bottom lies below the dialog's top.
        var distance = (watermarkBottom - dialogTop).toFloat()
        // Example: decor bottom 2000 and dialog height 800 give a top of 1200; a watermark
        // spanning 1000–1500 overlaps by 300, 1000−300 ≥ 0, so the margin is 330. With a top of
        // 200, 200−300 < 0, so the margin becomes 200.
        distance = if (
            (watermarkTop.toFloat() - distance) < 0f
            ) {
            -0f + watermarkTop
        } else {
            30 + distance
        }
        // Saved so that later slide events scale from this margin.
        translationY = distance
        watermarkView.animateBottomMargin(distance)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSelectWatermarkState(event: SelectWatermarkEvent) {
        val majorType = event.majorType
        val subType = event.subType
        // Only the view model is told here; the template type on screen follows the uiState
        // collectors started in initWatermark.
        viewModel.value.updateLogoSize(majorType, subType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateWatermark(event: DialogDismissEvent) {
        // Animates the margin back to zero, but translationY keeps the last show value for later
        // slides.
        watermarkView.animateBottomMargin(0f)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateWatermark(event: DialogSlideEvent) {
        // Slides are ignored while the activity is below STARTED, the same window in which the
        // collectors run.
        if(!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)){
            return
        }
        val slidePercentage: Float = event.progress
        if(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        // Scales the margin saved by the last show event by the slide progress.
        watermarkView.setBottomMarginScaled(translationY, slidePercentage)
    }
}
