/*
 * Writes a camera pref through the running application, then attaches and creates a second
 * WmCamApplication on the same base context. It checks that the new instance becomes
 * AppContext.application and reads the pref back. It also checks that the value sits in the
 * "mmkv_camera_pref" shared preferences under "timer_seconds_old".
 */
package com.syderia.cam

import appcontext.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.CameraPrefs

@RunWith(RobolectricTestRunner::class)
class WmCamApplicationTest {

    @Test
    fun cameraPrefsWrittenBeforeAFreshStartAreReadBack() {
        val app = RuntimeEnvironment.getApplication() as WmCamApplication
        assertSame(app, AppContext.application)
        CameraPrefs.timerSecondsOld = 10

        val fresh = WmCamApplication()
        // attachBaseContext is protected, so it is called by reflection; it must run before
        // onCreate so the new instance has a context.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(fresh, "attachBaseContext",
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context::class.java, app.baseContext))
        fresh.onCreate()

        assertSame(fresh, AppContext.application)
        assertEquals(10, CameraPrefs.timerSecondsOld)
        // Reads the raw preferences file through the same base context; the 0 default would fail
        // the check if nothing was stored.
        assertEquals(10, fresh.getSharedPreferences("mmkv_camera_pref", 0).getInt("timer_seconds_old", 0))
    }
}
