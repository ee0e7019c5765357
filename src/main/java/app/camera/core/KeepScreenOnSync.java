/*
 * Sets the camera view's keep-screen-on flag back to the value held in cameraView.A. It calls the
 * setter only when the two differ.
 */
package app.camera.core;

import com.otaliastudios.cameraview.CameraView;

public final class KeepScreenOnSync implements Runnable {
  public final CameraView cameraView;

  public KeepScreenOnSync(CameraView cameraView) {
    this.cameraView = cameraView;
  }

  @Override
  public final void run() {
    if (cameraView.getKeepScreenOn() != cameraView.A) {
      cameraView.setKeepScreenOn(cameraView.A);
    }
  }
}
