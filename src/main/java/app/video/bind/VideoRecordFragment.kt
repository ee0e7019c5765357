/*
 * Video recording screen that shows a camera view with a watermark template laid over it and sends
 * user input to separate action and listener objects. onCreateView inflates the binding.
 * onViewCreated then restores the saved watermark, sets the camera location and wires the
 * bottom-bar buttons. It also subscribes to the view model's camera and record state flows, each
 * narrowed to one field and passed to its own collector while the screen is at least STARTED.
 * recordTimer increments recordingTime in the view model, and that change flows back to
 * RecordingTimeUpdater. onDestroyView writes the watermark JSON back to CameraPrefs so the next
 * onViewCreated can reload it.
 */
package app.video.bind

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.common.util.DEBUG
import app.common.util.ValueHolder
import app.common.util.ViewUtils2
import app.common.util.videoDir
import app.watermark.helper.WatermarkUtils
import app.common.util.postEvent
import app.member.LoginResultActivity
import app.permission.PermissionHelper.checkStoragePermissionForFragment
import app.permission.request.ActivityWrapper
import camera.delegator.callbacks.EmptyActionProvider
import androidx.core.util.Supplier
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Preview
import com.tjdgyh.camera.pangu.R
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.cam.ui.main.delegator.PermissionDelegator
import com.syderia.cam.ui.main.delegator.WatermarkDelegator
import databinding.VideoRecordBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import watermark.preview.WatermarkPreviewDialog
import location.LocationFlowProvider
import prefs.CameraPrefs
import ui.main.viewmodel.MainViewModel
import ui.main.viewmodel.MainWatermarkViewModel
import util.log.Logger
import util.timer.RecordingListener
import video.state.VideoViewModel
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * 视频录制界面
 */
class VideoRecordFragment : LoginResultActivity() {
    /**
     * Only onPause in this class sets it, and only ever to true, when a recording is in progress
     * at pause time.
     */
    var wasRecording = false
    var isCameraStarted = false
    /**
     * Assigned in onCreateView; any read before that, including through the delegators below,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: VideoRecordBinding

    var callbackScope: Job? = null

    /**
     * Lazy, so mBinding is first read in onViewCreated after onCreateView has assigned it;
     * building it at construction would fail.
     */
    val watermarkDelegator by lazy {
        WatermarkDelegator(this, mBinding.wmTemplateView, mBinding.cameraView)
    }

    /**
     * Views are passed as lambdas because this delegator is built at construction, before mBinding
     * exists; they are read only when the delegator calls them.
     */
    private val permissionDelegator = PermissionDelegator(
        this,
        { mBinding.root },
        { mBinding.cameraView },
        { mBinding.flCameraPermission },
        { mBinding.bottomLayout },
        EmptyActionProvider
    )

    /**
     * recordViewModel and wmViewModel live with this screen, while cameraViewModel is shared with
     * the host activity.
     */
    val recordViewModel by viewModels<VideoViewModel>()
    val cameraViewModel by activityViewModels<MainViewModel>()
    private val wmViewModel by viewModels<MainWatermarkViewModel>()

    /**
     * 录制计时
     */
    val recordTimer = object : RecordingListener {

        /**
         * 每次回调录制时间加一
         */
        override fun onTick() {
            with(recordViewModel.recordState) {
                // update retries its compare-and-set, so overlapping ticks are not lost; three
                // ticks from 0 leave recordingTime at 3.
                update { state ->
                    state.copy(recordingTime = state.recordingTime + 1)
                }
            }
        }

    }

    /**
     * 定位界面返回结果
     */
    val locationLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleLocationResult(result)
    }

    companion object {
        const val REQUEST_CODE2 = 0

        /**
         * Reads the "location_result" extra, using the typed getter on API 33 and above and the
         * untyped one plus a cast below that; a null intent or a missing extra posts nothing.
         */
        fun handleLocationResult(result: ActivityResult) {
            // 处理定位数据返回结果
            val data = result.data
            val locationInfo = if (Build.VERSION.SDK_INT >= 33) {
                data?.getParcelableExtra("location_result", WatermarkLocationInfo::class.java)
            } else {
                data?.getParcelableExtra<Parcelable>("location_result")
            }
            // A null result passes through this nullable cast and is filtered out just below.
            val watermarkLocation = locationInfo as WatermarkLocationInfo?
            if (watermarkLocation != null) {
                postEvent(watermarkLocation)
            }
        }

        /**
         * Written as a companion function taking the screen explicitly; it returns without
         * recording if the screen has no activity or the preview is not GL_SURFACE.
         */
        fun takeVideoSnapshot(self: VideoRecordFragment) {
            val binding = self.mBinding
            val activity = self.activity ?: return
            if (binding.cameraView.preview != Preview.GL_SURFACE) {
                if (DEBUG) Logger.dTag("VideoRecordFragment") { "Video snapshots are only allowed with the GL_SURFACE preview." }
                return
            }
            val cameraView = binding.cameraView
            // A random UUID name keeps each segment from overwriting an earlier file in videoDir.
            val file = File(activity.videoDir, UUID.randomUUID().toString() + ".mp4")

            // 单段录制最长 30 分钟
            val maxLengthMillis = TimeUnit.MINUTES.toMillis(30L).toInt()
            // The 30-minute limit becomes 1,800,000 ms, which fits in an Int.
            cameraView.takeVideoSnapshot(file, maxLengthMillis)
        }

    }

    /**
     * attachToRoot is false because the container attaches the returned root view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = VideoRecordBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        // A null or empty JSON leaves the previously saved CameraPrefs value in place; the save
        // runs before super tears down the view.
        var json = mBinding.wmTemplateView.watermarkJsonInfo
        if (!json.isNullOrEmpty()) {
            CameraPrefs.watermarkJson = json
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The preview thumbnail is hidden whenever the screen leaves the foreground; onViewCreated
        // hides it as well.
        mBinding.ivPreviewImg.visibility = View.INVISIBLE
        if (recordViewModel.recordState.value.isRecording) {
            wasRecording = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First access here creates the lazy delegator, now that mBinding is set; it reloads the
        // JSON saved by onDestroyView.
        watermarkDelegator.apply {
            initWatermark(CameraPrefs.watermarkJson)
        }
        permissionDelegator.observeState()
        ViewUtils2.hide(mBinding.ivPreviewImg)

        // The latest location, from the location client's BD-09 into the WGS-84 of video location
        // tags, is handed to the camera view.
        val latLng = WatermarkUtils.bd09ToWgs84(LocationFlowProvider.currentLatLng())
        // The location is set once, when the view is created; later fixes do not reach the camera
        // view from here.
        mBinding.cameraView.setLocation(latLng.latitude, latLng.longitude)

        // The camera view follows this owner's lifecycle, opening and closing the camera with it.
        mBinding.cameraView.setLifecycleOwner(this@VideoRecordFragment)
        mBinding.cameraView.addCameraListener(VideoRecordCameraListener(this@VideoRecordFragment))
        // The lambda reads wmTemplateView.bitmap on every request, so later watermark edits are
        // picked up.
        mBinding.cameraView.setWatermarkSupplier(Supplier { mBinding.wmTemplateView.bitmap })
        mBinding.cameraBottom.setCameraResId(R.drawable.svg_camera_btn_red)
        // 点击录制：录制中则停止；否则申请录音权限，允许则带声音录制，拒绝则静音录制
        mBinding.cameraBottom.setOnCameraClick {
            if (recordViewModel.recordState.value.isRecording) {
                mBinding.cameraView.stopVideo()
            } else {
                // Only the granted flag is used; either way recording starts, with or without
                // audio.
                ActivityWrapper(this).request(Manifest.permission.RECORD_AUDIO).request { granted, _, _ ->
                    if (granted) EnableAudioAction(this)() else MuteAudioAction(this)()
                }
            }
        }
        mBinding.cameraBottom.setOnLenFacingClick {
            // BACK becomes FRONT, and any other facing becomes BACK; FacingStateCollector reacts
            // through the flow below.
            recordViewModel.cameraState.update {
                it.copy(lensFacing = if (it.lensFacing == Facing.BACK) Facing.FRONT else Facing.BACK)
            }
        }//点击切换摄像头
        mBinding.cameraBottom.setOnWatermarkClick {
            // A timestamp tag gives each shown dialog a distinct tag in childFragmentManager.
            val dialog = WatermarkPreviewDialog.newInstance("video")
            dialog.onTabSelected = ShowDialogEventAction(this)
            dialog.onDismiss = DismissDialogEventAction(this)
            dialog.onSlide = SetWatermarkScaleAction(this)
            dialog.show(childFragmentManager, System.currentTimeMillis().toString())
        }//点击水印
        mBinding.cameraBottom.setOnAlbumClick { checkStoragePermissionForFragment(this, PickVideoAction(this)) }//点击相册
        mBinding.cameraBottom.setOnAddressClick { ChangeAddressAction(this)() }
        /**
         * 点击闪光灯设置
         */
        mBinding.ivFlash.setOnClickListener(FlashSettingClickListener(mBinding.ivFlash, this@VideoRecordFragment))
        // Pinches go to the zoom detector, taps to the focus detector.
        mBinding.cameraView.setOnTouchListener { _, event ->
            scaleGestureDetector.onTouchEvent(event)
            // Every event goes to both detectors, so one gesture can reach both zoom and focus
            // handling.
            gestureDetector.onTouchEvent(event)
            // Returning true consumes every touch, so the camera view's own onTouchEvent is not
            // called.
            true
        }

        /**
         * 获取当前的cameraStateFlow
         */
        recordViewModel.cameraStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map {
                // Narrowing the state to one field before distinctUntilChanged means
                // FacingStateCollector runs only when the wrapped lens facing's holder differs, by
                // equals, from the last one. After each return to STARTED the chain is collected
                // afresh, so its first value passes again.
                ValueHolder(it.lensFacing)
            }.distinctUntilChanged()
            .onEach(FacingStateCollector(this)::invoke)
            .launchIn(lifecycleScope)


        /**
         * 获取当前的cameraStateFlow
         */
        recordViewModel.cameraStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map {
                // Same pattern for flash: only a change in the flash holder reaches
                // FlashStateCollector.
                ValueHolder(it.flash)
            }.distinctUntilChanged()
            .onEach(FlashStateCollector(this)::invoke)
            .launchIn(lifecycleScope)

        /**
         * 获取当前的cameraStateFlow
         */
        recordViewModel.cameraStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map {
                // zoomRatio changes, such as those from pinch zoom written to cameraState, are
                // sent to ZoomCapabilityCollector.
                ValueHolder(it.zoomRatio)
            }.distinctUntilChanged()
            .onEach(ZoomCapabilityCollector(this)::invoke)
            .launchIn(lifecycleScope)

        /**
         * 收集当前的recordStateFlow recordingTime
         */
        recordViewModel.recordStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map {
                // Each recordTimer tick raises recordingTime by one, and that new value reaches
                // RecordingTimeUpdater here.
                ValueHolder(it.recordingTime)
            }.distinctUntilChanged()
            .onEach(RecordingTimeUpdater(this)::update)
            .launchIn(lifecycleScope)

        /**
         * 获取当前的recordStateFlow isRecording
         */
        recordViewModel.recordStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map {
                // Start and stop of recording flip isRecording, which BindUiStateCoroutine uses to
                // update the UI.
                ValueHolder(it.isRecording)
            }.distinctUntilChanged()
            .onEach(BindUiStateCoroutine(this)::invoke)
            .launchIn(lifecycleScope)
    }

    /**
     * Lazy, so requireActivity runs on the first touch, when the screen is attached, not at
     * construction.
     */
    val gestureDetector by lazy {
        GestureDetectorCompat(requireActivity(), TapToFocusListener(this))
    }
    /**
     * Scale events from pinches are handled by ZoomScaleListener, which gets this screen as its
     * context.
     */
    val scaleGestureDetector by lazy {
        ScaleGestureDetector(requireActivity(), ZoomScaleListener(this))
    }

}
