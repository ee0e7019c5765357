/*
 * A one-shot listener that sets the camera view's maximum video duration back to maxDuration, then
 * unregisters itself. It does this after an onPictureTaken result or an error with reason 5,
 * whichever comes first.
 */
package app.camera.core;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraView;

public final class VideoMaxDurationListener extends CameraListener {

  public final CameraView cameraView;
  public final int maxDuration;

  public VideoMaxDurationListener(CameraView cameraView, int maxDuration) {
    this.cameraView = cameraView;
    this.maxDuration = maxDuration;
  }

  @Override
  public final void onCameraError(@NonNull final CameraException exception) {
    // Errors with any other reason leave the listener registered and the duration unchanged.
    if (exception.reason == 5) {
      cameraView.setVideoMaxDuration(maxDuration);
      cameraView.removeCameraListener(this);
    }
  }

  @Override
  public final void onPictureTaken(@NonNull final com.otaliastudios.cameraview.VideoResult result) {
    cameraView.setVideoMaxDuration(maxDuration);
    cameraView.removeCameraListener(this);
  }
}
