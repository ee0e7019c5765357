/*
 * Stores the camera view's current keep-screen-on flag in cameraView.A, then turns the flag on if
 * it was off. KeepScreenOnSync later compares against that stored value.
 */
package app.camera.core;

import com.otaliastudios.cameraview.CameraView;

public final class KeepScreenOnRunner implements Runnable {
  public final CameraView cameraView;

  public KeepScreenOnRunner(CameraView cameraView) {
    this.cameraView = cameraView;
  }

  @Override
  public final void run() {
    cameraView.A = cameraView.getKeepScreenOn();
    if (!cameraView.A) cameraView.setKeepScreenOn(true);
  }

}
