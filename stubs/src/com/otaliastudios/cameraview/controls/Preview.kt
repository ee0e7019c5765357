// Stand-in for CameraView's controls.Preview: the stand-in view has only the GL preview, the one video snapshots need.
package com.otaliastudios.cameraview.controls

enum class Preview { GL_SURFACE }
