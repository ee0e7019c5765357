/*
 * Touch listener that scales a view down and back.
 */
package app.common.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * listen the action down and up to add scale animation.
 */
public final class ScaleTouchListener implements View.OnTouchListener {
  public final View view;
  public final float scale;
  public final long duration;

  public ScaleTouchListener(View view, float scale, long duration) {
    this.view = view;
    this.scale = scale;
    this.duration = duration;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    int action = event.getAction();
    // The action codes are MotionEvent's: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
    // Move events start no animation.
    if (action != 0) {
      if (action == 1 || action == 3) {
        // A cancelled gesture also restores full size, so the view cannot stay shrunk.
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(duration).start();
      }
    } else {
      view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
    }
    // The event is forwarded to the stored view rather than to v. The view's own return value then
    // decides whether the event is consumed, so its click handling still runs.
    return view.onTouchEvent(event);
  }
}
