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
import common.StatusBarUtils
import databinding.ActivityMainBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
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
import ui.main.binding.TabIndexProperty
import ui.main.binding.ThirdTabClickListener
import app.common.util.LocationAvailability
import ui.main.viewmodel.MainViewModel
import app.permission.request.ActivityWrapper

@AutoRegister
class MainActivity : PayResultActivity() {

    private var lastTimestamp: Long = 0L

    private val viewModel: MainViewModel by viewModels()

    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs in viewModelScope rather than lifecycleScope, so the update belongs to the view
        // model rather than this activity instance.
        viewModel.viewModelScope.launch {
            viewModel.updateConfiguration(newConfig)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarUtils.setColor(this, true, false)

        // Collection runs only while the activity is at least STARTED and restarts when it returns
        // there.
        viewModel.fragmentState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(MainUiStateObserver(this))
            .launchIn(lifecycleScope)

        // Only the tab index is compared, so fragments switch when the tab actually changes, not
        // on every state emission.
        viewModel.fragmentState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map(TabIndexProperty)
            .distinctUntilChanged()
            .onEach(TabFragmentSwitcher(this))
            .launchIn(lifecycleScope)

        viewModel.cameraPermissionState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(TabContainerVisibilityObserver(this))
            .launchIn(lifecycleScope)

        binding.tabPhoto.setOnClickListener(SecondTabClickListener(binding.tabPhoto, this))

        binding.tabPuzzle.setOnClickListener(FirstTabClickListener(binding.tabPuzzle, this))

        binding.tabVideo.setOnClickListener(ThirdTabClickListener(binding.tabVideo, this))

        onBackPressedDispatcher.addCallback(onBackPressed = BackPressCallback(this))

        // The prompt runs only if it was not shown before. Both outcomes update the permission
        // state, but only the second goes on to ask for location.
        if (!CameraPrefs.isPermissionPromptShown) {
            PermissionHelper.checkCameraPermission(
                ActivityWrapper(this),
                this,
                false,
                { viewModel.setCameraPermissionState() },
                {
                    viewModel.setCameraPermissionState()
                    lifecycleScope.launch { cameraPermissionCoroutine() }
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume. Camera is re-read from the permission, location is reset to
        // unknown, and notification is reset to none.
        viewModel.permissionUiStateFlow.update { uiState ->
            uiState.copy(
                cameraPermissionAvailability = LocationAvailability.permission(Manifest.permission.CAMERA),
                locationPermissionAvailability = LocationAvailability.unknown(),
                notificationPermissionAvailability = LocationAvailability.none()
            )
        }
    }

    companion object {
        const val placeholderId = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLocation(event: LocationPermissionEvent) {
        // Only granted events change state, and handlers run on the main thread.
        if (event.granted) {
            viewModel.permissionUiStateFlow.update { uiState ->
                uiState.copy(
                    locationPermissionAvailability = LocationAvailability.unknown()
                )
            }
        }
    }
}
