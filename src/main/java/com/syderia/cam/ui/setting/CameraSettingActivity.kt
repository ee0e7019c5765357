/*
 * Shows the camera settings screen: it inflates its layout, subscribes to the state and effect
 * flows of a CameraSettingViewModel, and wires each settings row to a click handler built from
 * that row's view and this activity. Each new state goes through CameraSettingUiUpdater and each
 * effect goes to ToastShowRef. Both collections run in lifecycleScope and pause while the activity
 * is below STARTED. Settings are loaded in onResume, so every return to this screen fetches them
 * again.
 */
package com.syderia.cam.ui.setting

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseActivity
import com.didi.drouter.annotation.Router
import databinding.CameraSettingBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.setting.BottomWmNavClick
import app.ui.setting.CameraSettingUiUpdater
import app.ui.setting.DelayTakePhotoNavClick
import app.ui.setting.GridLineToggleClick
import app.ui.setting.PressToTakePhotoToggleClick
import app.ui.setting.RatioSettingNavClick
import app.ui.setting.ToastShowRef
import statusbar.setStatusBar
import app.camera.settings.CameraSettingViewModel
import app.camera.settings.CameraSettingViewModelFactory

/**
 * Registered under this DRouter path so it can be opened by path rather than by class.
 */
@Router(path = "/activity/camera/setting")
class CameraSettingActivity : BaseActivity() {

    companion object {
        const val MODE_DEFAULT = 0
    }

    val mBinding by lazy {
        CameraSettingBinding.inflate(layoutInflater)
    }

    /**
     * Reads the puzzle-mode flag from the launching intent on first access; a null intent and a
     * missing extra both give false.
     */
    val isPuzzleMode by lazy {
        intent?.getBooleanExtra("param:is_puzzle_mode", false) ?: false
    }
    /**
     * The factory is used only when this activity's ViewModel store holds no instance yet, so the
     * flag read at that point is the one the ViewModel keeps across configuration changes.
     */
    val viewModel: CameraSettingViewModel by viewModels {
        CameraSettingViewModelFactory(isPuzzleMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setStatusBar(true, false)
        observePreferenceText()
        observeEvents()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadSettings()
    }

    /**
     * distinctUntilChanged sits after the lifecycle gate and is collected once, so when collection
     * resumes after a stop, a state equal to the last one drawn is dropped instead of drawn again.
     */
    private fun observePreferenceText() {
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .distinctUntilChanged()
            .onEach(CameraSettingUiUpdater(this@CameraSettingActivity))
            .launchIn(lifecycleScope)
    }

    private fun observeEvents() {
        // There is no deduplication here, so two equal effects in a row each reach ToastShowRef.
        viewModel.effects
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(ToastShowRef)
            .launchIn(lifecycleScope)
    }

    private fun setupListeners() {
        with(mBinding) {
            photoRatioLayout.setOnClickListener(
                RatioSettingNavClick(
                    photoRatioLayout, this@CameraSettingActivity,
                )
            )
            gridLineToggle.setOnClickListener(
                GridLineToggleClick(
                    gridLineToggle, this@CameraSettingActivity,
                )
            )
            touchTakePhoto.setOnClickListener(
                PressToTakePhotoToggleClick(
                    touchTakePhoto, this@CameraSettingActivity,
                )
            )
            delayTakePhotoLayout.setOnClickListener(
                DelayTakePhotoNavClick(
                    delayTakePhotoLayout, this@CameraSettingActivity,
                )
            )
            watermarkLayout.setOnClickListener(
                BottomWmNavClick(
                    watermarkLayout, this@CameraSettingActivity,
                )
            )
        }

    }

}
