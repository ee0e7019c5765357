// Stand-in for the video transcoder's export task (minified v0.h): copies the input video byte for byte to the output path, reporting start, progress, completion/saved or failure to the converter's listener; setting h stops it quietly.
package v0;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import video.VideoExporter;

public final class h implements Runnable {
  private final g converter;
  /** Set to stop the export; the partial output is deleted and no more callbacks come. */
  public volatile boolean h;

  public h(g converter) {
    this.converter = converter;
  }

  @Override
  public void run() {
    converter.n = this;
    VideoExporter.Listener listener = converter.g;
    File output = new File(converter.outputPath);
    try {
      if (listener != null) listener.onStart();
      Uri source = converter.source;
      long total = -1;
      InputStream in;
      if (source.getScheme() == null || ContentResolver.SCHEME_FILE.equals(source.getScheme())) {
        File input = new File(source.getPath());
        total = input.length();
        in = new FileInputStream(input);
      } else {
        in = converter.context.getContentResolver().openInputStream(source);
        if (in == null) throw new java.io.FileNotFoundException(source.toString());
      }
      long done = 0;
      File dir = output.getParentFile();
      if (dir != null) dir.mkdirs();
      try (InputStream input = in; OutputStream out = new FileOutputStream(output)) {
        byte[] buffer = new byte[64 * 1024];
        int read;
        while ((read = input.read(buffer)) != -1) {
          if (h) break;
          out.write(buffer, 0, read);
          done += read;
          if (total > 0 && listener != null) listener.onProgress((double) done / total);
        }
      }
      if (h) {
        output.delete();
        return;
      }
      if (listener != null) {
        listener.onProgress(1.0);
        listener.onComplete(done);
        listener.onSaved();
      }
    } catch (Exception e) {
      output.delete();
      if (listener != null) listener.onFailed(e);
    } finally {
      converter.n = null;
    }
  }
}
