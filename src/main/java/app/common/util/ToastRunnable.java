/*
 * Shows a toast with the str_count_minus_desc text and the duration given at construction, using
 * the application context held in AppContext.
 */
package app.common.util;

import android.app.Application;

import appcontext.AppContext;
import nullcheck.NullChecks;
import toast.ToastHelper;

import com.tjdgyh.camera.pangu.R;

public final class ToastRunnable implements Runnable {
  public final int messageResId;
  public final int duration;

  public ToastRunnable(int duration) {
    this.messageResId = R.string.str_count_minus_desc;
    this.duration = duration;
  }

  @Override
  public final void run() {
    int messageResId = this.messageResId;
    int duration = this.duration;
    int mode = ToastHelper.mode;
    Application application = AppContext.application;
    // Throws if no application has been stored yet, before any toast is built.
    NullChecks.checkNotNullValue(application, "getContext()");
    // The text is resolved from resources at run time, so it follows the current locale.
    ToastHelper toast = ToastHelper.Companion.makeText(application, duration, application.getResources().getText(messageResId));
    toast.show();
  }
}
