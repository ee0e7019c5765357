/*
 * Holds the main screen's shared UI state as flows, and opens the settings sheet and the member
 * page. Fragment state and permission state are StateFlows changed by copy-on-update, so
 * collectors always get the latest value. Configuration changes go through a SharedFlow with no
 * replay, which reaches only the collectors present at the time. The camera-operation flag starts
 * true.
 */
package ui.main.viewmodel

import android.Manifest
import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.setting.dialog.SettingDialog
import com.didi.drouter.router.Request
import app.common.util.LocationAvailability
import com.syderia.cam.ui.main.state.FragmentState
import com.syderia.cam.ui.main.state.PermissionUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MainViewModel : ViewModel() {
    val state = MutableStateFlow(FragmentState())
    val fragmentState = state.asStateFlow()

    val permissionUiStateFlow = MutableStateFlow(PermissionUiState())
    /**
     * Typed as a SharedFlow, but it still replays the current state to new collectors because the
     * backing flow is a StateFlow.
     */
    val permissionUiState = permissionUiStateFlow.asSharedFlow()

    /**
     * The updateConfiguration extension emits into this flow from viewModelScope.
     */
    val _configurationFlow = MutableSharedFlow<Configuration>()
    val configurationState = _configurationFlow.asSharedFlow()

    private val _cameraPermissionState = MutableStateFlow(true)
    val cameraPermissionState = _cameraPermissionState.asStateFlow()

    fun setFullScreen(fullScreen: Boolean) = state.update { it.copy(isFullScreen = fullScreen) }

    /** The camera operations (and the tab bar) are off while a countdown runs. */
    fun setCameraOperationEnabled(enabled: Boolean) = _cameraPermissionState.update { enabled }

    fun selectTab(index: Int) {
        state.update { it.copy(tabIndex = index) }
    }

    /**
     * The photo tab's settings button: the settings sheet, in photo mode (no puzzle-mode argument).
     */
    fun openSetting(activity: FragmentActivity) {
        SettingDialog().show(activity.supportFragmentManager, SettingDialog::class.java.name)
    }

    /**
     * The VIP badge: the member page.
     */
    fun openVip(activity: FragmentActivity) {
        // Starts the member route with page_from set to photo and no navigation callback.
        Request.build("/activity/member").putExtra("page_from", "photo").start(activity, null)
    }

    fun setCameraPermissionState() {
        permissionUiStateFlow.update {
            it.copy(
                isCameraPermissionGranted =
                LocationAvailability.isGranted(Manifest.permission.CAMERA)
            )
        }
    }
}
