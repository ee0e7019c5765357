// Stand-in for the CameraView fork (otaliastudios): a plain FrameLayout with no camera; it opens/closes with its lifecycle owner and a video snapshot writes a one-line text placeholder (not an MP4) to the given file.
package com.otaliastudios.cameraview

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.util.Supplier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Preview
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

open class CameraView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), LifecycleEventObserver {

    private val listeners = CopyOnWriteArrayList<CameraListener>()
    private val handler = Handler(Looper.getMainLooper())
    private val stopRunnable = Runnable { stopVideo() }
    private var lifecycle: Lifecycle? = null
    private var watermarkSupplier: Supplier<out Bitmap?>? = null
    private var videoFile: File? = null
    private var videoStartedAt = 0L
    private var watermarkSize = ""
    private var opened = false

    val preview = Preview.GL_SURFACE
    var facing = Facing.BACK
    var flash = Flash.OFF
    var audio = Audio.ON
    var videoMaxDuration = 0
    private var location: Location? = null

    /** Zoom between 0 (none) and 1 (the most the lens has). */
    var zoom = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
        }

    init {
        // No frames come: the preview area stays black.
        setBackgroundColor(Color.BLACK)
    }

    fun setLocation(latitude: Double, longitude: Double) {
        location = Location("").apply {
            this.latitude = latitude
            this.longitude = longitude
        }
    }

    /** The camera opens on resume, closes on pause and lets go of its listeners on destroy. */
    fun setLifecycleOwner(owner: LifecycleOwner?) {
        lifecycle?.removeObserver(this)
        lifecycle = owner?.lifecycle
        lifecycle?.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> open()
            Lifecycle.Event.ON_PAUSE -> close()
            Lifecycle.Event.ON_DESTROY -> {
                close()
                listeners.clear()
                setLifecycleOwner(null)
            }
            else -> {}
        }
    }

    fun addCameraListener(listener: CameraListener) {
        listeners.add(listener)
    }

    fun removeCameraListener(listener: CameraListener) {
        listeners.remove(listener)
    }

    /** Gives the bitmap the fork draws over each recorded frame; asked once when a recording starts. */
    fun setWatermarkSupplier(supplier: Supplier<out Bitmap?>?) {
        watermarkSupplier = supplier
    }

    /** Opens the camera if the app holds the camera permission. */
    private fun open() {
        if (opened) return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        opened = true
        listeners.forEach { it.onCameraOpened(CameraOptions()) }
    }

    /** Closes the camera; a recording in progress ends first and is delivered. */
    private fun close() {
        if (!opened) return
        stopVideo()
        opened = false
        listeners.forEach { it.onCameraClosed() }
    }

    /** The camera has no lens to move here: focus is always where it is. */
    fun startAutoFocus(x: Float, y: Float) {}

    /** Starts recording into [file]; it ends on stopVideo(), on close, or after [durationMillis] (if above 0). */
    fun takeVideoSnapshot(file: File, durationMillis: Int) {
        if (!opened || videoFile != null) return
        videoFile = file
        videoStartedAt = SystemClock.elapsedRealtime()
        val watermark = watermarkSupplier?.get()
        watermarkSize = if (watermark == null) "none" else "${watermark.width}x${watermark.height}"
        listeners.forEach { it.onVideoRecordingStart() }
        if (durationMillis > 0) handler.postDelayed(stopRunnable, durationMillis.toLong())
    }

    fun stopVideo() {
        val file = videoFile ?: return
        handler.removeCallbacks(stopRunnable)
        videoFile = null
        val duration = SystemClock.elapsedRealtime() - videoStartedAt
        file.parentFile?.mkdirs()
        file.writeText(
            "placeholder video (no camera): ${duration} ms, facing $facing, flash $flash, zoom $zoom, " +
                "location ${location?.latitude},${location?.longitude}, watermark $watermarkSize\n"
        )
        listeners.forEach { it.onVideoRecordingEnd() }
        listeners.forEach { it.onVideoTaken(VideoResult(file)) }
    }
}
