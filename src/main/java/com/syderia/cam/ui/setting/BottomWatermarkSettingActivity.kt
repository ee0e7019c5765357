/*
 * Settings screen for the bottom watermark and the anti-fake mark, backed by a CameraSettingBridge
 * view model scoped to this activity. Each toggle, the three watermark options and the confirm
 * button get a click handler built from their view and this activity. Three independent
 * collections read viewModel.state, each wrapped with a property object, paused below STARTED,
 * deduplicated and passed to a collector that also receives this activity. All of them are
 * cancelled with lifecycleScope when the activity is destroyed.
 */
package com.syderia.cam.ui.setting

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseActivity
import com.didi.drouter.annotation.Router
import databinding.ActivityBottomWatermarkSettingBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.setting.BottomWmOption1Click
import app.ui.setting.BottomWmOption2Click
import app.ui.setting.BottomWmOption3Click
import app.ui.setting.BottomWmShowCollector
import app.ui.setting.BottomWmShowFlow
import app.ui.setting.BottomWmShowToggleClick
import app.ui.setting.SecurityCollector
import app.ui.setting.SecurityFlow
import app.ui.setting.SecurityShowToggleClick
import app.ui.setting.ShowBottomWmProperty
import app.ui.setting.ShowSecurityProperty
import app.ui.setting.TypeCollector
import app.ui.setting.TypeFlow
import app.ui.setting.TypeProperty
import app.ui.setting.WatermarkTextConfirmClick
import statusbar.setStatusBar
import app.camera.settings.CameraSettingBridge

@Router(path = "/activity/bottom/watermark/setting")
class BottomWatermarkSettingActivity : BaseActivity() {

    companion object {
        private const val DEFAULT_VALUE = 0
    }


    val binding by lazy { ActivityBottomWatermarkSettingBinding.inflate(layoutInflater) }

    val viewModel by viewModels<CameraSettingBridge>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(true, false)
        // The toolbar back button only closes the screen.
        binding.toolbar.onLeftClick = { finish() }

        binding.ivSwitch.setOnClickListener(BottomWmShowToggleClick(binding.ivSwitch, this))
        binding.ivSwitchAntiFake.setOnClickListener(SecurityShowToggleClick(binding.ivSwitchAntiFake, this))
        binding.llWatermark1.setOnClickListener(BottomWmOption1Click(binding.llWatermark1, this))
        binding.llWatermark2.setOnClickListener(BottomWmOption2Click(binding.llWatermark2, this))
        binding.llWatermark3.setOnClickListener(BottomWmOption3Click(binding.llWatermark3, this))
        binding.tvConfirm.setOnClickListener(WatermarkTextConfirmClick(binding.tvConfirm, this))

        // flowWithLifecycle collects upstream only while the activity is at least STARTED, cancels
        // on stop and restarts on start, so collectors do not run while the screen is stopped.
        val state = Lifecycle.State.STARTED

        // Equal consecutive values are dropped, so BottomWmShowCollector runs only when this
        // flow's value changes.
        BottomWmShowFlow(viewModel.state.flowWithLifecycle(lifecycle, state), ShowBottomWmProperty)
            .distinctUntilChanged()
            .onEach(BottomWmShowCollector(this))
            .launchIn(lifecycleScope)

        // This is a separate collection with its own lifecycle-gated upstream on the same state,
        // so a state update can reach all three collectors.
        TypeFlow(viewModel.state.flowWithLifecycle(lifecycle, state), TypeProperty)
            .distinctUntilChanged()
            .onEach(TypeCollector(this))
            .launchIn(lifecycleScope)

        SecurityFlow(viewModel.state.flowWithLifecycle(lifecycle, state), ShowSecurityProperty)
            .distinctUntilChanged()
            .onEach(SecurityCollector(this))
            .launchIn(lifecycleScope)
    }
}
