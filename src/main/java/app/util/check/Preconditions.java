package app.util.check;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

/** A class with static methods to check for preconditions in method parameters. */
public final class Preconditions {

  /**
   * Checks that the given argument is not null.
   *
   * @param arg the object reference to check
   * @throws NullPointerException if {@code arg} is null
   */
  @EnsuresNonNull("#1")
  @NonNull
  public static void checkNotNull(@RecentlyNonNull final Object arg, @RecentlyNonNull final String msg) {
    // Reference check only, so any non-null value passes, including empty strings and empty
    // collections.
    if (arg == null) {
      // msg becomes the exception message unchanged.
      throw new NullPointerException(msg);
    }
  }

}
