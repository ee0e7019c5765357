/*
 * Logging front end: each CameraLog instance joins its message parts and sends them, under its
 * tag, to every registered sink. The static level filters calls before any work is done. A sink
 * that writes to Android's Log is registered when the class loads.
 */
package app.camera.core;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArraySet;

public final class CameraLog {
  /**
   * The copy-on-write set lets sinks be added or removed while log() is iterating, without a
   * ConcurrentModificationException. Adding the same sink object twice keeps one copy.
   */
  public static CopyOnWriteArraySet<LogSink> listeners = new CopyOnWriteArraySet<>();

  public static int level = Log.DEBUG;

  public interface LogSink {
    void log(final int priority, @NonNull final String tag, @NonNull final String message, @Nullable final Throwable throwable);
  }

  static {
    // The built-in sink maps priorities 0–3 to Log.v, i, w and e. Any other priority matches no
    // case and is written nowhere.
    listeners.add(new LogSink() {
      @Override
      public final void log(final int priority, @NonNull final String tag, @NonNull final String message, @Nullable final Throwable throwable) {
        // priorities: 0 verbose, 1 info, 2 warning, 3 error
        switch (priority) {
          case 0:
            Log.v(tag, message, throwable);
            break;
          case 1:
            Log.i(tag, message, throwable);
            break;
          case 2:
            Log.w(tag, message, throwable);
            break;
          case 3:
            Log.e(tag, message, throwable);
            break;
        }
      }
    });
  }

  @NonNull
  public String tag;

  public CameraLog(@NonNull final String tag) {
    this.tag = tag;
  }

  @Nullable
  public final String log(final int level, @NonNull final Object... messages) {
    // A message passes only if its priority is at least the static level and a sink exists. With
    // the default level of Log.DEBUG (3), a call at priority 2 returns null, and one at priority 3
    // reaches every sink.
    final boolean shouldLog = CameraLog.level <= level && listeners.size() > 0;
    if (!shouldLog) return null;
    final StringBuilder message = new StringBuilder();
    Throwable throwable = null;
    for (final Object part : messages) {
      if (part instanceof Throwable) {
        // If several parts are Throwables, the last one becomes the cause. Every part, including a
        // Throwable, is also appended as text.
        throwable = (Throwable) part;
      }
      message.append(String.valueOf(part)).append(" ");
    }
    // trim drops the space left after the last part. For example, parts "open" and 2 give "open
    // 2".
    final String string = message.toString().trim();
    for (final LogSink sink : listeners) {
      sink.log(level, tag, string, throwable);
    }
    // The joined string is returned to the caller as well as sent to the sinks.
    return string;
  }

}
