// Stand-in for CameraView's VideoResult: the file a finished recording was written to.
package com.otaliastudios.cameraview

import java.io.File

class VideoResult(val file: File)
