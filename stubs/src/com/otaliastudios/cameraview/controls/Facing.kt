// Stand-in for CameraView's controls.Facing: the lens the plain camera stand-in pretends to use.
package com.otaliastudios.cameraview.controls

enum class Facing { BACK, FRONT }
