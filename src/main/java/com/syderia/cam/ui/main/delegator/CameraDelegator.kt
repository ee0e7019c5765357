/*
 * Drives a CameraX camera for one screen: it builds preview and still-capture use cases sized from
 * the screen and the chosen aspect ratio, binds them to the host's lifecycle, and handles
 * captures, the preview cover image and the flash icon. bindFlows collects the permission state, a
 * flag flow and several setting fields while the host is STARTED, and passes each change to a
 * callback object built with this delegator. Camera state lives in public mutable fields, and the
 * companion functions and callbacks receive the delegator explicitly. bindUseCases needs
 * cameraProvider assigned first or it throws; takePicture does nothing until imageCapture exists.
 */
package com.syderia.cam.ui.main.delegator

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.util.SparseIntArray
import android.view.ScaleGestureDetector
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import appcontext.AppContext
import camera.delegator.callbacks.CameraInitializer
import camera.delegator.callbacks.CameraModeChanger
import camera.delegator.callbacks.CameraOperationUiObserver
import camera.delegator.callbacks.CameraPermissionGetter
import camera.delegator.callbacks.CameraPressToTakePhotoGetter
import camera.delegator.callbacks.CameraTopTintUpdater
import camera.delegator.callbacks.FlashModeApplier
import camera.delegator.callbacks.FlashModeSelector
import camera.delegator.callbacks.FlashOverlayRunnable
import camera.delegator.callbacks.hideScaleFactorCoroutine
import camera.delegator.callbacks.BottomRatioRunnable
import camera.delegator.callbacks.PreviewBoundsRunnable
import camera.delegator.callbacks.PreviewCoverTimeout
import camera.delegator.callbacks.ImageSaveCallback
import camera.delegator.callbacks.LensFacingSelector
import camera.delegator.callbacks.PendingRefreshHandler
import camera.delegator.callbacks.PermissionStateFlow
import camera.delegator.callbacks.PreviewClickToggle
import camera.delegator.callbacks.RatioTypeSelector
import camera.delegator.callbacks.ScaleFactorSelector
import camera.delegator.callbacks.ShowGridLineSelector
import camera.delegator.callbacks.TorchEnabledSelector
import camera.delegator.callbacks.TorchToggleHandler
import camera.delegator.callbacks.TouchListenerSetup
import camera.delegator.callbacks.VisibilityToggle
import camera.delegator.callbacks.ZoomUpdater
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.setting.state.CameraSettingState
import camera.FlashMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import camera.CameraLayoutViews
import app.member.LoginResultActivity
import util.log.Logger
import app.camera.settings.CameraSettingViewModel
import app.camera.settings.CameraSettingViewModelFactory
import app.common.util.DEBUG
import app.common.util.getScreenHeight
import app.common.util.getScreenWidth
import app.common.util.show
import ui.main.viewmodel.MainViewModel
import java.io.ByteArrayOutputStream
import java.util.concurrent.ExecutorService

class CameraDelegator(
    val fragment: LoginResultActivity,
    val tapToFocusEnabled: Boolean,
    val cameraViews: CameraLayoutViews,
    val enableTakePicture: () -> Boolean,
    val onPictureTaken: (ByteArray, Boolean, Int) -> Unit
) {

    companion object {
        // Surface rotation index to degrees.
        val rotationByIndex = SparseIntArray().apply {
            put(0, 0)
            put(1, 90)
            put(2, 180)
            put(3, 270)
        }

        /**
         * Cancels any earlier preview job before launching the next one, so at most one
         * hideScaleFactorCoroutine from here runs on the frame layout at a time. The job lives in
         * lifecycleScope and so ends when the host lifecycle is destroyed.
         */
        fun restartPreview(delegator: CameraDelegator) {
            val visualizer = delegator.cameraViews.frameLayout
            val job = delegator.previewJob
            if (job != null) {
                job.cancel(null)
            }
            delegator.previewJob = delegator.fragment.lifecycleScope.launch {
                hideScaleFactorCoroutine(visualizer)
            }
        }

        /**
         * Shows the cover image view over the preview. It uses the last preview bitmap, or a
         * placeholder drawable when none has been stored, and posts PreviewCoverTimeout on the
         * main thread to run after one second.
         */
        fun refreshPreview(delegator: CameraDelegator) {
            val imageView = delegator.cameraViews.imageView
            imageView.show()
            // previewBitmap is volatile and may be replaced from another thread, so it is read
            // once into a local and the null check and the Glide load use the same bitmap.
            val previewBitmap = delegator.previewBitmap
            if (previewBitmap != null) {
                val requestManager = Glide.with(imageView)
                val loadedDrawable = requestManager.load(previewBitmap)
                // The source is an in-memory bitmap, so Glide's disk cache is turned off for this
                // load.
                val cacheStrategyOption = DiskCacheStrategy.NONE
                val cachedDrawable = loadedDrawable.apply(RequestOptions().diskCacheStrategy(cacheStrategyOption))
                cachedDrawable.into(imageView)
            } else {
                imageView.setImageResource(R.drawable.ic_camera_preview)
            }
            val handler = delegator.mainHandler.value
            val runnable = PreviewCoverTimeout(delegator)
            handler.postDelayed(runnable, 1000L)
        }

        fun takePicture(delegator: CameraDelegator) {
            // enableTakePicture is checked on every call, and when it returns false no overlay or
            // capture happens.
            if (delegator.enableTakePicture()) {
                val viewGroup = delegator.cameraViews.rootLayout
                viewGroup.postDelayed(FlashOverlayRunnable(viewGroup), 100L)
                // targetRotation is a Surface rotation index from 0 to 3 and is turned into
                // degrees, for example ROTATION_90 (1) gives 90. With no imageCapture the index
                // falls back to 0, which gives 0 degrees.
                val rotation = rotationByIndex.get(delegator.imageCapture?.targetRotation ?: 0)
                val imageCapture = delegator.imageCapture
                if (imageCapture != null) {
                    // The JPEG is written to an in-memory stream rather than a file.
                    // ImageSaveCallback gets that stream together with the rotation and runs on
                    // cameraExecutor, which must already be assigned.
                    val outputStream = ByteArrayOutputStream()
                    val metadata = ImageCapture.Metadata()
                    val builder = ImageCapture.OutputFileOptions.Builder(outputStream)
                    builder.setMetadata(metadata)
                    val outputOptions = builder.build()
                    imageCapture.takePicture(
                        outputOptions,
                        delegator.cameraExecutor,
                        ImageSaveCallback(delegator, outputStream, rotation)
                    )
                }
            }
        }

        /**
         * Picks the top bar's flash icon from the flashMode field, so call it after flashMode
         * changes.
         */
        fun updateFlashIcon(delegator: CameraDelegator) {
            val view = delegator.cameraViews.topView
            when (delegator.flashMode) {
                FlashMode.ON -> view.setFlashImageResource(R.drawable.ic_flash_on)
                FlashMode.OFF -> view.setFlashImageResource(R.drawable.ic_flash_off)
                FlashMode.AUTO -> view.setFlashImageResource(R.drawable.ic_flash_auto)
                FlashMode.TORCH -> view.setFlashImageResource(R.drawable.ic_flashlight)
            }
        }
    }

    /**
     * Scoped to the host's own view model store and built with tapToFocusEnabled; the view model
     * is created on first access of value.
     */
    val settingsViewModelLazy: Lazy<CameraSettingViewModel> = fragment.createViewModelLazy(
        CameraSettingViewModel::class,
        { fragment.viewModelStore },
        { CameraSettingViewModelFactory(tapToFocusEnabled) }
    )

    /**
     * Scoped to the activity's store with its default factory, so it is the same instance anything
     * else in that activity gets from that store.
     */
    val captureViewModelLazy: Lazy<MainViewModel> = fragment.createViewModelLazy(
        MainViewModel::class,
        { fragment.requireActivity().viewModelStore },
        { fragment.requireActivity().defaultViewModelProviderFactory }
    )

    var preview: Preview? = null
    var imageCapture: ImageCapture? = null
    var camera: Camera? = null
    var cameraProvider: ProcessCameraProvider? = null
    var bindRequested = false
    var previewJob: Job? = null
    /**
     * Must be assigned before takePicture runs, because capture callbacks are dispatched on it.
     */
    lateinit var cameraExecutor: ExecutorService
    @Volatile
    var previewBitmap: Bitmap? = null
    val previewBounds = Rect()
    var flashMode: FlashMode = FlashMode.OFF
    var lastOrientation = -1
    /**
     * Lazy, so the Handler is created only when first needed; it is used for the delayed cover
     * timeout.
     */
    val mainHandler = lazy { Handler(Looper.getMainLooper()) }
    var streamState = PreviewView.StreamState.IDLE
    /**
     * These helpers are lazy, so requireContext, requireActivity and activity are read only on
     * first use, once the host is attached. The activity!! below throws if it is not.
     */
    val touchHelper = lazy { OrientationRotationListener(this, fragment.requireContext()) }
    val gestureDetector = lazy {
        val tapListener = FocusTapListener(this)
        GestureDetectorCompat(fragment.requireActivity(), tapListener)
    }
    val scaleDetector = lazy {
        val activity = fragment.activity!!
        val scaleListener = ZoomScaleListener(this)
        ScaleGestureDetector(activity, scaleListener)
    }

    val settingsViewModel: CameraSettingViewModel
        get() = settingsViewModelLazy.value

    /**
     * Always starts from 1.0 and clamps it to the camera's zoom range, whatever the current zoom
     * is. With a range of 0.5 to 10 it gives 1.0, with 2.0 to 8 it gives 2.0, and with no camera
     * or zoom state it gives 1.0.
     */
    val zoomRatio: Float
        get() {
            val zoomState = camera?.cameraInfo?.zoomState?.value
            val minZoom = zoomState?.minZoomRatio ?: 1.0f
            val maxZoom = zoomState?.maxZoomRatio ?: 1.0f
            return 1.0f.coerceIn(minZoom, maxZoom)
        }

    @SuppressLint("ClickableViewAccessibility")
    fun setupViews() {
        // Posting puts the bounds runnable in the view's message queue instead of running it
        // immediately, so it runs after this call returns.
        cameraViews.previewView.post(PreviewBoundsRunnable(cameraViews.previewView, this))
        cameraViews.previewView.setOnTouchListener(TouchListenerSetup(this))
        val bottomView = cameraViews.bottomView
        val orientation = lastOrientation
        val tintTask = CameraTopTintUpdater(this)
        // lastOrientation is read now and passed by value, so a later change does not reach this
        // runnable.
        val bottomViewRotationTask = BottomRatioRunnable(bottomView, orientation, tintTask)
        bottomView.binding.root.post(bottomViewRotationTask)
    }

    /**
     * Every call launches its own collector in lifecycleScope. It maps each settings state to one
     * value, collects only while STARTED and skips consecutive equal values, so action runs only
     * when that value changes. Calling this again for the same field adds a second collector.
     */
    fun <T> bindStateFlow(transform: (CameraSettingState) -> T, action: (T) -> Unit) {
        val flow = settingsViewModel.state
        val lifecycleOwner = fragment.lifecycle
        val startedFlow = flow.flowWithLifecycle(lifecycleOwner, Lifecycle.State.STARTED)
        val mappedFlow = startedFlow.map { transform(it) }
        val stateFlow = mappedFlow.distinctUntilChanged()
        val singleCollector = stateFlow.onEach { action(it) }
        singleCollector.launchIn(fragment.lifecycleScope)
    }

    /**
     * Starts every collector for this delegator, so calling it twice doubles each one.
     */
    fun bindFlows() {
        val mainViewModel = captureViewModelLazy.value
        val permissionStateFlow = mainViewModel.permissionUiState
        val lifecycleOwner = fragment
        val permissionCollector = CameraInitializer(this)
        val getter = CameraPermissionGetter
        val lifecycle1 = lifecycleOwner.lifecycle
        val state1 = Lifecycle.State.STARTED
        val filteredFlow = permissionStateFlow.flowWithLifecycle(lifecycle1, state1)
        val permissionFlow = PermissionStateFlow(filteredFlow, getter)
        // Permission values pass through PermissionStateFlow with CameraPermissionGetter, and
        // repeats are dropped before CameraInitializer sees them.
        val filteredPermissionFlow = permissionFlow.distinctUntilChanged().onEach { permissionCollector.invoke(it) }
        filteredPermissionFlow.launchIn(lifecycleOwner.lifecycleScope)

        val flagState = settingsViewModel.flag
        val lifecycle2 = fragment.lifecycle
        val state2 = Lifecycle.State.STARTED
        val filteredFlagFlow = flagState.flowWithLifecycle(lifecycle2, state2)
        val opCollector = CameraOperationUiObserver(this)
        // There is no distinctUntilChanged here, so every value the flag flow emits while STARTED
        // reaches the observer.
        val filteredOpFlow = filteredFlagFlow.onEach { opCollector.onChanged(it) }
        filteredOpFlow.launchIn(fragment.lifecycleScope)

        bindStateFlow(LensFacingSelector, PendingRefreshHandler(this))
        bindStateFlow(FlashModeSelector, FlashModeApplier(this))
        bindStateFlow(TorchEnabledSelector, TorchToggleHandler(this))
        bindStateFlow(RatioTypeSelector, CameraModeChanger(this))
        bindStateFlow(CameraPressToTakePhotoGetter, PreviewClickToggle(this))
        bindStateFlow(ShowGridLineSelector, VisibilityToggle(this))
        bindStateFlow(ScaleFactorSelector, ZoomUpdater(this))
    }

    /**
     * Rebuilds both use cases from the current settings and rebinds them, replacing anything bound
     * before.
     */
    fun bindUseCases() {
        val screenWidth = getScreenWidth()
        val screenHeight = getScreenHeight(AppContext.application)
        val state = settingsViewModel.state.value
        val ratioType = state.ratioType

        // Width is always the screen width. For a 1080 px width: 0 gives 1080x1080, 1 gives
        // 1080x1440, 2 gives 1080x1920, 3 gives the full screen height, and any other value gives
        // the same size as 1.
        val targetSize = when (ratioType) {
            0 -> Size(screenWidth, screenWidth)
            3 -> Size(screenWidth, screenHeight)
            1 -> Size(screenWidth, (screenWidth * 1.3333334f).toInt())
            2 -> Size(screenWidth, (screenWidth * 1.7777778f).toInt())
            else -> Size(screenWidth, (screenWidth * 1.3333334f).toInt())
        }

        // Without an attached display the rotation falls back to 0.
        val rotation = cameraViews.previewView.display?.rotation ?: 0
        // Throws when no provider has been stored, so the provider must be set before this call.
        val provider = cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
        val selectorState = settingsViewModel.state.value
        val lensFacing = selectorState.lensFacing
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        preview = Preview.Builder()
            .setTargetResolution(targetSize)
            .setTargetRotation(rotation)
            .build()

        // ImageCapture flash constants are AUTO = 0, ON = 1 and OFF = 2. TORCH and any other
        // mode fall into else, so the capture request uses flash off for them.
        val imageCaptureFlashMode = when (settingsViewModel.flashMode) {
            FlashMode.OFF -> 2
            FlashMode.ON -> 1
            FlashMode.AUTO -> 0
            else -> 2
        }

        // Triples both sides of the preview size for capture; for example 1080x1440 becomes
        // 3240x4320.
        val highResTargetSize = Size(
            (targetSize.width * 3.0f).toInt(),
            (targetSize.height * 3.0f).toInt()
        )

        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setJpegQuality(80)
            .setTargetResolution(highResTargetSize)
            .setFlashMode(imageCaptureFlashMode)
            .build()

        // Unbinds every use case first, including those from an earlier call, so after a lens or
        // ratio change only the new pair stays bound.
        provider.unbindAll()

        val useCaseGroupBuilder = UseCaseGroup.Builder()
        useCaseGroupBuilder.addUseCase(preview!!)
        useCaseGroupBuilder.addUseCase(imageCapture!!)
        val useCaseGroup = useCaseGroupBuilder.build()

        try {
            camera = provider.bindToLifecycle(
                fragment,
                cameraSelector,
                useCaseGroup
            )
            // The surface provider is attached only after a successful bind, so frames go to the
            // current previewView.
            preview?.setSurfaceProvider(cameraViews.previewView.surfaceProvider)

            val cameraControl = camera?.cameraControl
            // Each rebind sets zoom back to zoomRatio, which is 1.0 clamped to the new camera's
            // range.
            cameraControl?.setZoomRatio(zoomRatio)
        } catch (e: Exception) {
            if (DEBUG) {
                val tree = Logger.rootTree
                tree.setTag("CameraDelegator")
                tree.logError(e, "[CameraDelegator] Use case binding failed")
            }
            camera = null
        }
    }
}
