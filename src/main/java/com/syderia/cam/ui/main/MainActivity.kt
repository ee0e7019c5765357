/*
 * Connects MainViewModel state to the screen and asks for permissions. onCreate starts three
 * lifecycle-bound collectors. The whole fragmentState goes to MainUiStateObserver, its tabIndex
 * goes to TabFragmentSwitcher, and cameraPermissionState goes to TabContainerVisibilityObserver.
 * It also sets the tab click listeners and the back handler. When CameraPrefs.cameraAsked is false
 * it asks for the camera permission, and one of the result callbacks then chains the location
 * request. onResume and EventBus location events refresh permissionUiStateFlow.
 */
package com.syderia.cam.ui.main

import android.Manifest
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.syderia.biz.export.app.LocationPermissionEvent
import statusbar.setStatusBar
import databinding.ActivityMainBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.member.PayResultActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.permission.PermissionHelper
import prefs.CameraPrefs
import annotations.AutoRegister
import ui.main.binding.BackPressCallback
import ui.main.binding.FirstTabClickListener
import ui.main.binding.MainUiStateObserver
import ui.main.binding.SecondTabClickListener
import ui.main.binding.TabContainerVisibilityObserver
import ui.main.binding.TabFragmentSwitcher
import ui.main.binding.MappingFlow
import com.syderia.cam.ui.main.state.FragmentState
import ui.main.binding.ThirdTabClickListener
import app.common.util.LocationAvailability
import ui.main.viewmodel.MainViewModel
import ui.main.viewmodel.updateConfiguration
import app.permission.request.ActivityWrapper

@AutoRegister
class MainActivity : PayResultActivity() {

    var lastTimestamp: Long = 0L

    val viewModel: MainViewModel by viewModels()

    val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // updateConfiguration is a suspend call, so it runs in viewModelScope. That scope is tied
        // to the ViewModel rather than to this activity instance.
        viewModel.viewModelScope.launch {
            viewModel.updateConfiguration(newConfig)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(true, false)

        // flowWithLifecycle collects only while the activity is at least STARTED and restarts
        // collection when it returns to STARTED.
        viewModel.fragmentState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(MainUiStateObserver(this)::update)
            .launchIn(lifecycleScope)

        // The mapped flow gets its own STARTED-bound collector. distinctUntilChanged drops
        // consecutive equal values, so a state change that keeps tabIndex at 1 does not call
        // TabFragmentSwitcher again.
        MappingFlow(viewModel.fragmentState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED), FragmentState::tabIndex)
            .distinctUntilChanged()
            .onEach(TabFragmentSwitcher(this)::update)
            .launchIn(lifecycleScope)

        viewModel.cameraPermissionState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(TabContainerVisibilityObserver(this)::update)
            .launchIn(lifecycleScope)

        binding.tabPhoto.setOnClickListener(SecondTabClickListener(binding.tabPhoto, this))

        binding.tabPuzzle.setOnClickListener(FirstTabClickListener(binding.tabPuzzle, this))

        binding.tabVideo.setOnClickListener(ThirdTabClickListener(binding.tabVideo, this))

        onBackPressedDispatcher.addCallback(onBackPressed = BackPressCallback(this))

        // Both callbacks record the camera permission state in the view model. Only the second one
        // goes on to launch the location prompt.
        if (!CameraPrefs.cameraAsked) {
            PermissionHelper.checkCameraPermission(
                ActivityWrapper(this),
                this,
                false,
                { viewModel.setCameraPermissionState() },
                {
                    viewModel.setCameraPermissionState()
                    // The location request runs after a 200 ms delay in lifecycleScope, so it is
                    // cancelled if the activity is destroyed first.
                    lifecycleScope.launch { cameraPermissionCoroutine() }
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume from the camera and location permissions and the GPS switch.
        viewModel.permissionUiStateFlow.update { uiState ->
            uiState.copy(
                isCameraPermissionGranted = LocationAvailability.isGranted(Manifest.permission.CAMERA),
                isLocationPermissionGranted = LocationAvailability.isLocationGranted(),
                isGpsOpened = LocationAvailability.isGpsEnabled()
            )
        }
    }

    companion object {
        const val placeholderId = 0
    }

    /**
     * EventBus delivers this on the main thread. A non-granted event changes nothing. A granted
     * one re-reads the location permission from LocationAvailability instead of trusting the event
     * alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLocation(event: LocationPermissionEvent) {
        if (event.granted) {
            viewModel.permissionUiStateFlow.update { uiState ->
                uiState.copy(
                    isLocationPermissionGranted = LocationAvailability.isLocationGranted()
                )
            }
        }
    }
}
