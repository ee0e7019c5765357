/*
 * Subclasses the library CameraView through a protected no-argument constructor that passes a null
 * context and null attributes.
 */
package com.syderia.cam.widget

import com.otaliastudios.cameraview.CameraView

class CustomCameraView protected constructor() : CameraView(null, null)
