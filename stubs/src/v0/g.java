// Stand-in for the video transcoder's converter (minified v0.g): holds the export settings; its task v0.h writes the output as a plain copy of the input (no re-encoding, the overlay c is not drawn).
package v0;

import android.content.Context;
import android.net.Uri;
import android.util.Size;

import java.util.concurrent.ExecutorService;

import video.VideoExporter;

public final class g {
  final Uri source;
  final String outputPath;
  final Context context;
  /** Overlay drawn over each frame (kept; the plain copy does not draw it). */
  public w0.c_2 c;
  /** Output size (kept; the plain copy keeps the input's). */
  public Size d;
  public VideoExporter.Listener g;
  /** Export option as the caller sets it (kept). */
  public int h;
  /** Executor the export task runs on. */
  public ExecutorService m;
  /** The running export task; null when none runs. */
  public volatile h n;

  public g(Uri source, String outputPath, Context context) {
    this.source = source;
    this.outputPath = outputPath;
    this.context = context;
  }
}
