/*
 * Shows the photo ratio screen, built the same way as the delay screen. Settings are loaded once
 * in onCreate. The state is reduced by PhotoRatioFlowMapper, deduplicated and passed to
 * PhotoRatioUiUpdater. Each ratio view gets one click listener. Collection runs in lifecycleScope
 * and only while the activity is at least STARTED.
 */
package com.syderia.cam.ui.setting

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseActivity
import com.didi.drouter.annotation.Router
import databinding.PhotoRatioSettingBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.setting.PhotoRatioFlowMapper
import app.ui.setting.PhotoRatioOption0Click
import app.ui.setting.PhotoRatioOption1Click
import app.ui.setting.PhotoRatioOption2Click
import app.ui.setting.PhotoRatioOption3Click
import app.ui.setting.PhotoRatioUiUpdater
import statusbar.setStatusBar
import app.camera.settings.CameraSettingViewModel
import app.camera.settings.CameraSettingViewModelFactory

@Router(path = "/activity/photo/ratio/setting")
class PhotoRatioSettingActivity : BaseActivity() {

    companion object {
        const val MODE_DEFAULT = 0

    }


    /**
     * Inflated on first use in onCreate, once layoutInflater can be used.
     */
    val mBinding by lazy {
        PhotoRatioSettingBinding.inflate(layoutInflater)
    }

    val isPuzzleMode by lazy {
        intent?.getBooleanExtra("param:is_puzzle_mode", false) ?: false
    }
    /**
     * When opened with the puzzle-mode extra set, the factory builds the ViewModel with true. If
     * this activity's store already holds an instance, that instance is reused and the factory is
     * not called.
     */
    val viewModel: CameraSettingViewModel by viewModels {
        CameraSettingViewModelFactory(isPuzzleMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setStatusBar(true, false)
        viewModel.loadSettings()
        observeRatioState()
        setupListeners()

    }

    private fun observeRatioState() {
        // Because the mapper's output is compared rather than the full state, only changes to what
        // the mapper yields reach PhotoRatioUiUpdater.
        PhotoRatioFlowMapper(
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        )
            .distinctUntilChanged()
            .onEach(PhotoRatioUiUpdater(this@PhotoRatioSettingActivity))
            .launchIn(lifecycleScope)
    }

    private fun setupListeners() {
        with(mBinding) {
            // Option indices follow the view order: ratio1x1 is 0, ratio3x4 is 1, ratio9x16 is 2
            // and ratioFull is 3.
            ratio1x1.setOnClickListener(
                PhotoRatioOption0Click(
                    ratio1x1, this@PhotoRatioSettingActivity,
                )
            )
            ratio3x4.setOnClickListener(
                PhotoRatioOption1Click(
                    ratio3x4, this@PhotoRatioSettingActivity,
                )
            )
            ratio9x16.setOnClickListener(
                PhotoRatioOption2Click(
                    ratio9x16, this@PhotoRatioSettingActivity,
                )
            )
            ratioFull.setOnClickListener(
                PhotoRatioOption3Click(
                    ratioFull, this@PhotoRatioSettingActivity,
                )
            )
        }
    }
}
