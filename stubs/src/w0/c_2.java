// Stand-in for the video transcoder's bitmap overlay filter (minified w0.c_2): holds the watermark bitmap; the plain copy in v0.h draws nothing.
package w0;

import android.graphics.Bitmap;

public final class c_2 {
  public final Bitmap bitmap;

  public c_2(Bitmap bitmap) {
    this.bitmap = bitmap;
  }
}
