/*
 * A plain holder for one captured picture: its bytes, rotation, size and format, plus a location
 * with hasLocation flagging whether it is set.
 */
package app.camera.core;

import android.location.Location;

import options.PictureFormatOption;
import size.Size;

public final class PictureResult {
  public byte[] data;
  public int rotation;
  public Location location;
  public boolean hasLocation;
  public Size size;
  public PictureFormatOption format;
}
