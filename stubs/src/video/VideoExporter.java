// Stand-in for the video transcoder's VideoExporter: only its Listener, the callbacks an export (v0.h) reports to.
package video;

public final class VideoExporter {
  private VideoExporter() {
  }

  public interface Listener {
    void onStart();

    /** Fraction done, 0 to 1. */
    void onProgress(double percent);

    /** The export ended; vid is the number of bytes written. */
    void onComplete(long vid);

    void onFailed(Exception e);

    /** The output file is complete at the path the export was given. */
    void onSaved();
  }
}
