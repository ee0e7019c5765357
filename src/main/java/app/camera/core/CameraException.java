/*
 * An unchecked camera error that carries an int reason code and, optionally, a cause. Listeners
 * branch on reason.
 */
package app.camera.core;

public final class CameraException extends RuntimeException {
  public int reason;
  public CameraException(final int reason) {
    this.reason = reason;
  }

  public CameraException(final int reason, final Throwable throwable) {
    super(throwable);
    this.reason = reason;
  }

}
