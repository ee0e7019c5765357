// Stand-in for CameraView's CameraOptions: handed to onCameraOpened; the plain camera reports no capabilities and the app reads none.
package com.otaliastudios.cameraview

class CameraOptions
