/*
 * Runs the puzzle-mode camera screen. It inflates a layout into mBinding, builds delegators for
 * the camera, the watermark and camera permission, and wires the top and bottom bars to their
 * actions. While the fragment is at least STARTED, onViewCreated collects the puzzle count and the
 * configuration state into helper objects. Both delegates read mBinding lazily, so they must not
 * be touched before onCreateView. When the view is destroyed, the watermark JSON is saved to prefs
 * and the shared puzzle state is reset to a fresh PuzzleModel.
 */
package app.puzzle

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.common.util.ViewUtils2
import app.common.util.postEvent
import databinding.CameraBinding
import app.member.LoginResultActivity
import com.didi.drouter.router.Request
import prefs.CameraPrefs
import camera.delegator.callbacks.ClickDispatcher
import app.camera.settings.CameraSettingViewModel
import app.camera.settings.CameraSettingViewModelFactory
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.cam.ui.main.delegator.CameraDelegator
import com.syderia.cam.ui.main.delegator.PermissionDelegator
import com.syderia.cam.ui.main.delegator.WatermarkDelegator
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import watermark.preview.WatermarkPreviewDialog
import puzzle.viewmodel.PuzzleViewModel
import ui.main.viewmodel.MainViewModel
import ui.main.viewmodel.MainWatermarkViewModel

class PuzzleFragment : LoginResultActivity() {

    /**
     * Set in onCreateView; reading it earlier throws, whether directly, through the lazy delegates
     * or through the lambdas given to permissionDelegator.
     */
    lateinit var mBinding: CameraBinding
    /**
     * Scoped to the activity, so its state outlives this fragment's view; onDestroyView resets it
     * for that reason.
     */
    val puzzleViewModel: PuzzleViewModel by activityViewModels()
    val settingsViewModel: CameraSettingViewModel by viewModels {
        CameraSettingViewModelFactory(true)
    }
    val watermarkViewModel: MainWatermarkViewModel by viewModels()

    /**
     * Scoped to the activity; onViewCreated collects its configurationState.
     */
    private val addressViewModel: MainViewModel by activityViewModels()

    var initialized = true

    /**
     * Lazy, so mBinding is read on first use in onViewCreated, after onCreateView has assigned it.
     */
    val watermarkDelegate by lazy {
        WatermarkDelegator(this, mBinding.wmTemplate, mBinding.cameraPreview)
    }

    /**
     * Built on first access, which is the bindFlows call in onViewCreated.
     */
    val cameraDelegate by lazy {
        CameraDelegator(
            fragment = this,
            tapToFocusEnabled = true,
            cameraViews = CameraViewHolder(mBinding),
            enableTakePicture = ReadyFlagProvider(this),
            onPictureTaken = ImageResultHandler(this)
        )
    }

    /**
     * Created when the fragment is constructed, before mBinding exists, so each view is passed as
     * a lambda that is read later.
     */
    private val permissionDelegator = PermissionDelegator(
        fragment = this,
        rootView = { mBinding.root },
        previewView = { mBinding.cameraPreview },
        cameraPermissionContainer = { mBinding.bottomLayout },
        anchorView = { mBinding.cameraTop },
        doOnCameraPermissionGranted = MainDelegatorRefreshAction(this)
    )

    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created.
     */
    private val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // API 33 and up use the typed overload and older versions the deprecated one. A missing
        // intent or extra gives null, and nothing is posted.
        if (Build.VERSION.SDK_INT >= 33) {
            it.data?.getParcelableExtra("location_result", WatermarkLocationInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.data?.getParcelableExtra<WatermarkLocationInfo>("location_result")
        }?.let {
            postEvent(it)
        }
    }

    /**
     * Only a non-null, non-empty JSON overwrites the stored value, so an empty template keeps the
     * last saved watermark.
     */
    fun saveWatermarkInfo() {
        mBinding.wmTemplate.watermarkJsonInfo?.let {
            if (it.isNotEmpty()) {
                CameraPrefs.watermarkJson = it
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_puzzle, container, false)
        mBinding = CameraBinding.bind(fragmentView)
        return mBinding.root
    }

    override fun onDestroyView() {
        // Runs before super so the template view still holds the current watermark.
        saveWatermarkInfo()
        super.onDestroyView()
        // Replacing the state with a default PuzzleModel clears the activity-scoped puzzle, so the
        // next view starts empty.
        puzzleViewModel.state.update { PuzzleModel() }
    }

    override fun onResume() {
        super.onResume()
        mBinding.cameraBottom.setTrialTipVisible(false)
        mBinding.cameraTop.setVipVisible(false)
        // Reloaded on every resume, so settings changed on other screens show up here.
        settingsViewModel.loadSettings()
    }

    val photoBitmaps = arrayListOf<Bitmap>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection stops below STARTED and restarts on return. A new PuzzleModelUpdater is made
        // for each emitted count.
        puzzleViewModel.countFlow.flowWithLifecycle(
            lifecycle,
            Lifecycle.State.STARTED
        ).onEach { PuzzleModelUpdater(it, this).update() }.launchIn(lifecycleScope)

        addressViewModel.configurationState.flowWithLifecycle(
            lifecycle,
            Lifecycle.State.STARTED
        ).onEach(ConfigChangeCollector(this)).launchIn(lifecycleScope)

        cameraDelegate.bindFlows()
        // Restores the watermark last stored by saveWatermarkInfo.
        watermarkDelegate.initWatermark(
            CameraPrefs.watermarkJson
        )
        permissionDelegator.observeState()

        // Puzzle mode hides the address button, shows save and anchors the lens button before it
        val bottomView = mBinding.cameraBottom
        ViewUtils2.hide(bottomView.binding.llChangeAddress)
        ViewUtils2.show(bottomView.binding.llSave)
        val lenFacingView = bottomView.binding.llLenFacing
        // The cast requires the lens button's parent to be a ConstraintLayout. Reassigning
        // layoutParams applies the new end constraint.
        val params = lenFacingView.layoutParams as ConstraintLayout.LayoutParams
        params.endToStart = bottomView.binding.llSave.id
        lenFacingView.layoutParams = params

        mBinding.tvPuzzleSetting.setOnClickListener(
            TakePictureClickListener(
                mBinding.tvPuzzleSetting,
                this
            )
        )
        // The shutter: each shot goes to ImageResultHandler through the camera delegate.
        mBinding.cameraBottom.setOnCameraClick(ClickDispatcher(0, cameraDelegate))
        mBinding.cameraBottom.setOnAlbumClick { GalleryPickAction(this).invoke() }
        // Makes the collage of the shots taken so far.
        mBinding.cameraBottom.setOnSaveClick { lifecycleScope.launch(block = InitEventCoroutine(this)) }

        mBinding.cameraTop.setOnVipClickListener {
            // Opens the member route, tagging the source as "puzzle".
            Request.build("/activity/member").putExtra("page_from", "puzzle").start(activity, null)
        }
        mBinding.cameraTop.setOnSettingClickListener(
            ClickDispatcher(2, this)
        )
        mBinding.cameraBottom.setOnWatermarkClick {
            // The sheet lifts the watermark above itself and sets its opacity while it slides.
            WatermarkPreviewDialog.newInstance("puzzle").apply {
                onTabSelected = DialogShowTranslator(this@PuzzleFragment)
                onDismiss = DialogDismissTranslator(this@PuzzleFragment)
                onSlide = WatermarkOpacitySetter(this@PuzzleFragment)
            }.show(childFragmentManager, System.currentTimeMillis().toString())
        }
        mBinding.cameraBottom.setOnLenFacingClick { settingsViewModel.toggleLensFacing() }
        mBinding.cameraTop.setOnFlashClickListener { mBinding.cameraTop.showFlashPopup(settingsViewModel) }
        // The flag is set right after showing, so the guide appears only once, even if it is
        // dismissed at once.
        if (!CameraPrefs.guideShown) {
            val dialog = PuzzleGuideDialog()
            dialog.show(childFragmentManager, System.currentTimeMillis().toString())
            CameraPrefs.guideShown = true
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
