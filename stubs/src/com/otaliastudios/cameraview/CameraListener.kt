// Stand-in for the CameraView fork's listener base: the events the plain camera sends; the app's app.camera.core.CameraListener extends it.
package com.otaliastudios.cameraview

abstract class CameraListener {
    open fun onCameraOpened(options: CameraOptions) {}

    open fun onCameraClosed() {}

    open fun onVideoRecordingStart() {}

    open fun onVideoRecordingEnd() {}

    open fun onVideoTaken(result: VideoResult) {}
}
