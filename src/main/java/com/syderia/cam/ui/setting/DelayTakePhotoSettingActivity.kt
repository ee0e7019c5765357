/*
 * Shows the options screen for delayed capture. Settings are loaded once in onCreate. The
 * lifecycle-gated ViewModel state is reduced by DelayTypeFlowMapper, deduplicated and drawn by
 * DelayUiUpdater. Each of the four option views gets its own click listener built from that view
 * and this activity. Nothing reloads the settings on resume, unlike in CameraSettingActivity.
 */
package com.syderia.cam.ui.setting

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseActivity
import com.didi.drouter.annotation.Router
import databinding.DelayTakePhotoSettingBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.setting.DelayOptionOneClickListener
import app.ui.setting.DelayOptionThreeClickListener
import app.ui.setting.DelayOptionTwoClickListener
import app.ui.setting.DelayOptionZeroClickListener
import app.ui.setting.DelayTypeFlowMapper
import app.ui.setting.DelayUiUpdater
import statusbar.setStatusBar
import app.camera.settings.CameraSettingViewModel
import app.camera.settings.CameraSettingViewModelFactory

@Router(path = "/activity/delay/take/photo/setting")
class DelayTakePhotoSettingActivity : BaseActivity() {

    companion object {
        const val MODE_DEFAULT = 0
    }

    val mBinding by lazy {
        DelayTakePhotoSettingBinding.inflate(layoutInflater)
    }

    /**
     * A null intent or a missing extra gives false; the value is passed to the ViewModel factory
     * below.
     */
    val isPuzzleMode by lazy {
        intent?.getBooleanExtra("param:is_puzzle_mode", false) ?: false
    }
    val viewModel: CameraSettingViewModel by viewModels {
        CameraSettingViewModelFactory(isPuzzleMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setStatusBar(true, false)
        // Called before the observer is attached and only once per activity creation, so settings
        // changed while this screen is stopped are not fetched again here.
        viewModel.loadSettings()
        observeDelayType()
        setupListeners()
    }

    private fun observeDelayType() {
        // Deduplication runs on the mapper's output, not on the whole state, so state changes that
        // leave that output equal do not redraw the options.
        DelayTypeFlowMapper(
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        )
            .distinctUntilChanged()
            .onEach(DelayUiUpdater(this@DelayTakePhotoSettingActivity))
            .launchIn(lifecycleScope)
    }

    private fun setupListeners() {
        with(mBinding) {
            delayOption0.setOnClickListener(
                DelayOptionZeroClickListener(
                    delayOption0, this@DelayTakePhotoSettingActivity,
                )

            )
            // Listener names count by position: delayOption5 is the second view and gets the One
            // listener, and delayOption15 gets the Three listener.
            delayOption5.setOnClickListener(
                DelayOptionOneClickListener(
                    delayOption5, this@DelayTakePhotoSettingActivity,
                )
            )
            delayOption10.setOnClickListener(
                DelayOptionTwoClickListener(
                    delayOption10, this@DelayTakePhotoSettingActivity,
                )
            )
            delayOption15.setOnClickListener(
                DelayOptionThreeClickListener(
                    delayOption15, this@DelayTakePhotoSettingActivity,
                )
            )
        }
    }
}
