// Stand-in for CameraView's controls.Audio: whether a recording takes sound.
package com.otaliastudios.cameraview.controls

enum class Audio { OFF, ON }
