/*
 * Extends the CameraView library's listener with extra callbacks, all marked @UiThread and empty
 * by default, so a subclass overrides only the ones it needs. VideoMaxDurationListener is one such
 * subclass.
 */
package app.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public abstract class CameraListener extends com.otaliastudios.cameraview.CameraListener {
  /**
   * The default does nothing. Overrides can branch on the exception's reason code, as
   * VideoMaxDurationListener does for code 5.
   */
  @UiThread
  public void onCameraError(@NonNull final CameraException exception) {
  }

  /**
   * Receives the camera's options.
   */
  @UiThread
  public void onCameraOptions(@NonNull final com.otaliastudios.cameraview.CameraOptions features) {
  }

  /**
   * Dispatched when video recording starts.
   */
  @UiThread
  public void onVideoRecordingStart() {
  }

  /**
   * Dispatched when video recording ends.
   */
  @UiThread
  public void onVideoRecordingEnd() {
  }

  /**
   * Takes the library's VideoResult. The default does nothing.
   */
  @UiThread
  public void onPictureTaken(@NonNull final com.otaliastudios.cameraview.VideoResult result) {
  }
}
