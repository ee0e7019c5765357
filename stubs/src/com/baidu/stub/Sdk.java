// Stand-in for the Baidu SDK internals: the application context the SDK keeps, and delivery of results on the main thread.
package com.baidu.stub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Sdk {
    private static Context appContext;
    private static Handler mainHandler;

    private Sdk() {
    }

    /** Kept by SDKInitializer.initialize, LocationClient and MapView, whichever comes first. */
    public static synchronized void keepContext(Context context) {
        if (appContext == null && context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static synchronized Context context() {
        return appContext;
    }

    public static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Posts to the main thread; the token lets an owner drop its pending posts. */
    public static void post(Object token, Runnable task) {
        mainHandler().postAtTime(task, token, android.os.SystemClock.uptimeMillis());
    }

    public static void cancel(Object token) {
        mainHandler().removeCallbacksAndMessages(token);
    }
}
