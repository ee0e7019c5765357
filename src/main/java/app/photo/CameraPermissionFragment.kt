/*
 * Shows the screen for missing camera access and asks for the camera permission on a debounced tap
 * of its request view, passing the is_video flag from the arguments. In the callback given last to
 * checkCameraPermission, the activity-scoped MainViewModel is updated, and after a short delay the
 * fragment-level prompt check runs again if prompts are enabled. Both showing the screen and
 * accepted taps are logged as analytics events.
 */
package app.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseFragment
import app.common.util.lastClickTime
import app.permission.PermissionHelper
import com.tjdgyh.camera.pangu.databinding.FragmentCameraPermissionBinding
import app.analytics.logEvent
import app.permission.request.ActivityWrapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.main.viewmodel.MainViewModel

class CameraPermissionFragment : BaseFragment() {

    private lateinit var mBinding: FragmentCameraPermissionBinding

    private val viewModel by activityViewModels<MainViewModel>()
    /**
     * Defaults to false when the fragment has no arguments or the key is missing.
     */
    private val isVideo by lazy { arguments?.getBoolean("is_video", false) ?: false }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentCameraPermissionBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("noaccess_camera_show", emptyMap())
        val requestView = mBinding.tvRequestCamera
        // Taps within 300 ms of the previous one are ignored
        requestView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable views skip the time check, so every tap on one goes through; otherwise a
            // tap 250 ms after the last is dropped and one at 400 ms proceeds.
            if (currentTimeMillis - requestView.lastClickTime > 300L || requestView is Checkable) {
                requestView.lastClickTime = currentTimeMillis
                val isVideo = isVideo
                activity?.let { ctx ->
                    PermissionHelper.checkCameraPermission(ActivityWrapper(this@CameraPermissionFragment), ctx, isVideo, {}) {
                        viewModel.setCameraPermissionState()
                        lifecycleScope.launch {
                            // Waits 200 ms after updating the view model before checking again.
                            delay(200)
                            if (PermissionHelper.isPermissionPromptEnabled())
                                PermissionHelper.checkCameraPermissionForFragment(this@CameraPermissionFragment)
                        }
                    }
                }
                // Logged for every accepted tap, even when the activity is gone and no permission
                // check runs.
                logEvent("noaccess_camera_set_click", emptyMap())
            }
        }
    }

    companion object {
        /**
         * Stores the flag under is_video, where the lazy isVideo reads it back.
         */
        fun newInstance(isVideo: Boolean) = CameraPermissionFragment().apply {
            arguments = Bundle().apply { putBoolean("is_video", isVideo) }
        }
    }
}
