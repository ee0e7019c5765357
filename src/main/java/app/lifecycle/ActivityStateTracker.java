/*
 * Tracks each activity's lifecycle state and the latest resumed activity, fed by the nested
 * ActivityStateCallbacks once they are registered with the Application. Every callback writes into
 * the single INSTANCE, and each resume also appends to the static resumedActivities list.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ActivityStateTracker {

    /**
     * Weak keys drop an activity once it is garbage-collected. Values follow the callbacks, with
     * pause mapping back to STARTED, stop mapping back to CREATED, and destroy removing the entry.
     */
    public final WeakHashMap<Activity, Lifecycle.State> activityStates = new WeakHashMap();
    /**
     * Set on resume; cleared on pause only when the pausing activity is the one held here.
     */
    public WeakReference<Activity> lastResumedActivity;

    /**
     * Gains one entry per resume, so an activity resumed three times appears three times.
     */
    public static ArrayList<WeakReference<Activity>> resumedActivities = new ArrayList();



    public static final class ActivityStateCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Shared target of every callback below.
         */
        public static final ActivityStateTracker INSTANCE = new ActivityStateTracker();

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            INSTANCE.activityStates.put(activity, Lifecycle.State.CREATED);
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            INSTANCE.activityStates.remove(activity);
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            WeakReference<Activity> lastResumed = INSTANCE.lastResumedActivity;
            // A cleared reference returns null, which never equals the paused activity, so the
            // field is left set in that case.
            if (lastResumed != null && activity == lastResumed.get()) {
                INSTANCE.lastResumedActivity = null;
            }
            INSTANCE.activityStates.put(activity, Lifecycle.State.STARTED);

        }

        @Override
        public final void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            Application.ActivityLifecycleCallbacks.super.onActivityPostCreated(activity, savedInstanceState);
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            INSTANCE.lastResumedActivity = new WeakReference<>(activity);
            INSTANCE.activityStates.put(activity, Lifecycle.State.RESUMED);
            resumedActivities.add(new WeakReference<>(activity));
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            WeakReference<Activity> it = new WeakReference<>(activity);
            INSTANCE.activityStates.put(activity, Lifecycle.State.STARTED);
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            INSTANCE.activityStates.put(activity, Lifecycle.State.CREATED);
        }
    }
}
