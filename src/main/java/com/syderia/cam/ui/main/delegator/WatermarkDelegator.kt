/*
 * Connects a WatermarkTemplateView to the watermark view model and to EventBus dialog events.
 * initWatermark must run first. It starts two lifecycle-aware flows that push the
 * majorType/subType pair and the bottom watermark info into the view when they change, registers
 * this object for events, and refreshes the security code on each resume. Dialog show, slide and
 * dismiss events move the watermark's bottom margin to clear the dialog, and they share
 * translationY. hasReceivedSize, isSourceActivity and shouldRestoreWatermark carry state from a
 * selection event through the next type change to the next dismiss, which decides whether the
 * dashed border flashes.
 */
package com.syderia.cam.ui.main.delegator

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.common.util.ValueHolder
import app.common.util.registerSubscriber
import app.common.util.unregisterSubscriber
import app.member.LoginResultActivity
import app.watermark.prefs.WatermarkPrefs
import app.watermark.template.AlphaAnimator
import app.watermark.template.CancelBackgroundResetListener
import app.watermark.template.EndBackgroundResetListener
import bottom.model.BottomWmModel
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.main.watermark.model.WatermarkCamUiState
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.event.DialogDismissEvent
import com.syderia.event.DialogShowEvent
import com.syderia.event.DialogSlideEvent
import com.syderia.event.SelectWatermarkEvent
import kotlin.reflect.KProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.main.viewmodel.MainWatermarkViewModel

/**
 * The LoginResultActivity argument is stored as a Fragment, which supplies the view-model
 * delegate, the lifecycle and the root view.
 */
class WatermarkDelegator(
    fragment: LoginResultActivity,
    private val watermarkView: WatermarkTemplateView,
    private val anchorView: View
) {
    private val fragment: Fragment = fragment
    /**
     * The fragment-scoped view model is created lazily on first access.
     */
    private val viewModel: MainWatermarkViewModel by fragment.viewModels()
    /**
     * Stays false until the first type pair arrives, so the saved JSON is applied only once.
     */
    private var hasReceivedSize = false
    /**
     * Set by updateSelectWatermarkState and cleared by the next type change, which reads it.
     */
    private var isSourceActivity = false
    /**
     * Becomes true when a non-first type change follows a selection made from this activity. The
     * next dismiss that is not the majorType 0 / subType 2 case reads it and clears it.
     */
    private var shouldRestoreWatermark = false

    /**
     * Each call adds new collectors and another lifecycle observer. An empty watermarkJsonInfo
     * skips restoring the saved state.
     */
    fun initWatermark(watermarkJsonInfo: String) {
        // Collection runs only while the fragment is at least STARTED. distinctUntilChanged drops
        // repeats, so states carrying (1, 3) twice in a row set the type once.
        val sizeFlow = WatermarkSizeFlow(
            viewModel.uiState.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED),
            WatermarkCamUiState::majorType,
            WatermarkCamUiState::subType
        ).distinctUntilChanged()
        sizeFlow.onEach { (type, subType) ->
            watermarkView.setWatermarkType(type, subType)
            // The saved template state goes onto the first template set up.
            if (!hasReceivedSize && watermarkJsonInfo.isNotEmpty()) {
                watermarkView.applyWatermarkJson(watermarkJsonInfo)
            }
            // On the first emission this is false. A later change that follows a selection from
            // this activity makes it true.
            shouldRestoreWatermark = hasReceivedSize && isSourceActivity
            // Consumed here, so a later type change started elsewhere does not request a restore.
            isSourceActivity = false
            hasReceivedSize = true
        }.launchIn(fragment.lifecycleScope)
        val bottomWmInfoFlow = BottomWmInfoFlow(
            viewModel.uiState.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED),
            WatermarkCamUiState::bottomWmInfo
        ).distinctUntilChanged()
        // Destructures the ValueHolder so the view receives the bare model.
        bottomWmInfoFlow.onEach { (value) ->
            watermarkView.applyBottomWatermark(value)
        }.launchIn(fragment.lifecycleScope)
        // Undone in onDestroy below, so events stop once the fragment is destroyed.
        registerSubscriber(this)
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // Runs on every resume, including the first.
                viewModel.refreshSecurityCode()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // The observer removes itself once the lifecycle reaches destroyed.
                fragment.lifecycle.removeObserver(this)
                unregisterSubscriber(this@WatermarkDelegator)
            }
        })
    }

    /**
     * 弹窗滑动进度
     */
    fun updateSlideProgress(percent: Float) {
        // Ignored below STARTED. Scales the offset from the last show event by percent.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            watermarkView.setBottomMarginScaled(translationY, percent)
        }
    }

    /**
     * 水印编辑时设置水印虚线框
     * */
    fun showDashedBorder(show: Boolean) {
        with(watermarkView) {
            // The dashed background is drawn on this container.
            val containerAnchor = mBinding.flWatermark
            if (show) {
                // Stops any running flash first, so only one animator drives the background.
                cancelAnimator()
                containerAnchor.setBackgroundResource(R.drawable.watermark_dash_stroke)
                // repeatCount 2 with REVERSE gives three 1 s passes: 255 to 0, 0 to 255, then 255
                // to 0. The alpha ends at 0 after 3 s.
                ValueAnimator.ofInt(255, 0).apply {
                    duration = 1000L
                    repeatCount = 2
                    repeatMode = ValueAnimator.REVERSE
                    addUpdateListener(AlphaAnimator(containerAnchor))
                    addListener(CancelBackgroundResetListener(watermarkView))
                    addListener(EndBackgroundResetListener(watermarkView))
                    // Stored on the view so the next cancelAnimator call can stop it.
                    animator = this
                    start()
                }
            } else {
                cancelAnimator()
                // Resource 0 removes the background.
                containerAnchor.setBackgroundResource(0)
            }
        }
    }

    /**
     * The offset from the latest DialogShowEvent. Slide events scale it.
     */
    private var translationY = 0F
    /**
     * A scratch rect that is reused. Each getGlobalVisibleRect call overwrites it.
     */
    private val tmpRect = Rect()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateWatermark(event: DialogShowEvent) {
        val keyboardHeight = event.height
        val customWm = watermarkView.customWm
        customWm.getGlobalVisibleRect(tmpRect)
        // The watermark's top and bottom are copied out before tmpRect is reused.
        val bottom = tmpRect.bottom
        val top = tmpRect.top
        anchorView.getGlobalVisibleRect(tmpRect)
        fragment.view?.getGlobalVisibleRect(tmpRect)
        // overShoot is how far the watermark's bottom lies below the dialog's top edge. For
        // example, bottom 1500, root bottom 2000 and height 800 give 1500 - 1200 = 300.
        val overShoot = bottom - (tmpRect.bottom - keyboardHeight)
        // If moving up by overShoot would pass above the screen top, the view moves up only by
        // top. Otherwise it moves overShoot plus a 20 gap. With top 900 and overShoot 300 the
        // result is 320. With top 200 it is 200.
        translationY = if (top - overShoot < 0) {
            top - 0F
        } else {
            overShoot + 20F
        }
        watermarkView.animateBottomMargin(translationY)
        watermarkView.wmEditShow = true
    }

    /**
     * 编辑水印时关闭弹窗时进行监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateWatermark(event: DialogDismissEvent) {
        watermarkView.animateBottomMargin(0F)
        watermarkView.wmEditShow = false
        // For majorType 0 and subType 2 the border is hidden and shouldRestoreWatermark is left
        // unchanged.
        if (WatermarkPrefs.curWatermarkType.majorType == 0 && WatermarkPrefs.curWatermarkType.subType == 2) {
            showDashedBorder(false)
        } else {
            // Otherwise the border flashes only when a restore is pending, and then the flag is
            // consumed.
            showDashedBorder(shouldRestoreWatermark)
            shouldRestoreWatermark = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateWatermark(event: DialogSlideEvent) {
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            updateSlideProgress(event.progress)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSelectWatermarkState(event: SelectWatermarkEvent) {
        // Compared with this fragment's activity class name. The next type change in initWatermark
        // reads the result.
        isSourceActivity = event.sourceActivityName == fragment.activity?.localClassName
        viewModel.updateLogoSize(event.majorType, event.subType)
    }

    /**
     * initWatermark passes majorType and subType as width and height.
     */
    private class WatermarkSizeFlow(
        private val flow: Flow<WatermarkCamUiState>,
        private val width: KProperty1<WatermarkCamUiState, Int>,
        private val height: KProperty1<WatermarkCamUiState, Int>
    ) : Flow<Pair<Int, Int>> {

        /**
         * Each collect starts a fresh collection of the upstream flow.
         */
        override suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) {
            flow.collect(WatermarkSizeCollector(collector, width, height))
        }
    }

    private class WatermarkSizeCollector(
        private val collector: FlowCollector<Pair<Int, Int>>,
        private val width: KProperty1<WatermarkCamUiState, Int>,
        private val height: KProperty1<WatermarkCamUiState, Int>
    ) : FlowCollector<WatermarkCamUiState> {

        override suspend fun emit(value: WatermarkCamUiState) {
            // width's value is first, which matches the (type, subType) destructuring.
            collector.emit(Pair(width.get(value), height.get(value)))
        }
    }

    /**
     * Maps each state's bottom watermark model into a ValueHolder.
     */
    private class BottomWmInfoFlow(
        private val flow: Flow<WatermarkCamUiState>,
        private val bottomWmInfo: KProperty1<WatermarkCamUiState, BottomWmModel>
    ) : Flow<ValueHolder<BottomWmModel>> {

        override suspend fun collect(collector: FlowCollector<ValueHolder<BottomWmModel>>) {
            flow.collect(BottomWmInfoCollector(collector, bottomWmInfo))
        }
    }

    private class BottomWmInfoCollector(
        private val collector: FlowCollector<ValueHolder<BottomWmModel>>,
        private val bottomWmInfo: KProperty1<WatermarkCamUiState, BottomWmModel>
    ) : FlowCollector<WatermarkCamUiState> {

        override suspend fun emit(value: WatermarkCamUiState) {
            // A new holder is created for every upstream state.
            collector.emit(ValueHolder(bottomWmInfo.get(value)))
        }
    }
}
