/*
 * Hosts the photo camera screen: it inflates a view binding, builds camera, watermark and
 * permission delegators over it, and wires the top and bottom bar controls to those delegators,
 * the view models and the watermark dialog. The binding exists only after onCreateView, so the
 * lazy delegators are first touched in onViewCreated. The permission delegator gets lambdas so it
 * can be built earlier. The watermark JSON is saved to CameraPrefs when the view is destroyed and
 * read back when the next view is created. Location results and user info events reach the code
 * through the event bus.
 */
package app.photo

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import annotations.AutoRegister
import app.member.LoginResultActivity
import app.common.util.postEvent
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.cam.ui.main.delegator.CameraDelegator
import com.syderia.cam.ui.main.delegator.PermissionDelegator
import com.syderia.cam.ui.main.delegator.WatermarkDelegator
import camera.delegator.callbacks.CaptureClickAction
import databinding.FragmentPhotoBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.main.viewmodel.MainViewModel
import ui.main.viewmodel.MainWatermarkViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.CameraPrefs
import camera.delegator.callbacks.AlwaysTrueProvider
import app.camera.settings.CameraSettingViewModel
import app.camera.settings.CameraSettingViewModelFactory
import user.UserInfoEvent
import ui.main.binding.MainViewsAdapter
import watermark.preview.WatermarkPreviewDialog

@AutoRegister
class PhotoFragment : LoginResultActivity() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPhotoBinding

    /**
     * Scoped to this fragment, so onResume, the lens toggle and the flash popup all share one
     * settings instance.
     */
    val cameraViewModel: CameraSettingViewModel by viewModels {
        CameraSettingViewModelFactory(false)
    }

    /**
     * Activity-scoped, so it is shared with the host activity; it supplies configurationState and
     * the VIP and settings navigation.
     */
    private val photoViewModel: MainViewModel by activityViewModels()

    private val mainViewModel: MainWatermarkViewModel by viewModels()

    // Created on first use, so the binding is already inflated by then
    val mainDelegator by lazy {
        val provider = AlwaysTrueProvider
        CameraDelegator(
            this,
            false,
            MainViewsAdapter(binding),
            provider,
            PhotoSaveCallback(this)
        )
    }

    /**
     * Passes binding views directly, so it must not be touched before onCreateView has run.
     */
    val watermarkDelegator by lazy {
        WatermarkDelegator(
            this,
            binding.wmTemplate,
            binding.cameraPreview
        )
    }

    /**
     * Runs on every resume and every UserInfoEvent, so both views are hidden again after each of
     * those.
     */
    fun hideTrialAndVip() {
        binding.cameraBottom.setTrialTipVisible(false)
        binding.cameraTop.setVipVisible(false)
    }

    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * Declared as a field because activity result registration has to happen before the fragment
     * is created; each result goes to handleLocationResult.
     */
    private val locationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleLocationResult(it) }

    /**
     * The lambdas defer reading binding, so this delegator can be built during construction,
     * before any view is inflated.
     */
    private val permissionDelegator = PermissionDelegator(
        this,
        { binding.root },
        { binding.cameraPreview },
        { binding.flCameraPermission },
        { binding.cameraTop },
        ResetDelegatorAction(this)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        val waterJson = binding.wmTemplate.watermarkJsonInfo
        if (!waterJson.isNullOrEmpty()) {
            CameraPrefs.watermarkJson = waterJson
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        hideTrialAndVip()
        cameraViewModel.loadSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This first access builds mainDelegator from the now-inflated binding.
        mainDelegator.bindFlows()
        watermarkDelegator.initWatermark(CameraPrefs.watermarkJson)
        permissionDelegator.observeState()

        binding.cameraBottom.setOnCameraClick(CaptureClickAction(mainDelegator))
        binding.cameraBottom.setOnAlbumClick { PictureSelectorAction(this).invoke() }
        binding.cameraTop.setOnVipClickListener { photoViewModel.openVip(requireActivity()) }
        binding.cameraTop.setOnSettingClickListener { photoViewModel.openSetting(requireActivity()) }

        // The sheet lifts the watermark above itself while it is up and as it slides.
        binding.cameraBottom.setOnWatermarkClick {
            // A tag taken from the current time gives each shown dialog its own tag.
            WatermarkPreviewDialog.newInstance("photo").apply {
                onTabSelected = DialogShowAction(this@PhotoFragment)
                onDismiss = DialogDismissAction(this@PhotoFragment)
                onSlide = SliderChangeAction(this@PhotoFragment)
            }.show(childFragmentManager, System.currentTimeMillis().toString())
        }

        binding.cameraBottom.setOnAddressClick(AddressClickAction(this))
        binding.cameraBottom.setOnLenFacingClick { cameraViewModel.toggleLensFacing() }

        binding.cameraTop.setOnFlashClickListener { binding.cameraTop.showFlashPopup(cameraViewModel) }
        // A configuration change rebinds the camera use cases.
        photoViewModel.configurationState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { PhotoBindingCollector(this).collect(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

    }
    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfo(event: UserInfoEvent) {
        hideTrialAndVip()
    }

}

/**
 * Reads the "location_result" extra with the typed overload on API 33 and later, and with the
 * deprecated one below that. A null intent or a missing extra leaves info null, and then nothing
 * is posted.
 */
fun handleLocationResult(result: ActivityResult) {
    val info = result.data?.run {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra("location_result", WatermarkLocationInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra<WatermarkLocationInfo>("location_result")
        }
    }
    info?.let {
        postEvent(it)
    }
}
