// Stand-in for CameraView's controls.Flash: the flash modes the app sets and shows.
package com.otaliastudios.cameraview.controls

enum class Flash { OFF, ON, AUTO, TORCH }
