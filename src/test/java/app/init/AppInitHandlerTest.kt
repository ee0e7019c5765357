/*
 * Robolectric test of the "/task/app/init" router task: started on a fresh application, it must
 * finish inside start, delete seeded files under photo and share_img, reset the title and remark
 * prefs, set the member config channel, record the Baidu map consent and register the activity
 * tracker.
 */
package app.init

import android.app.Activity
import android.os.Looper
import app.lifecycle.ActivityStateTracker
import app.member.MemberConfigHolder
import com.baidu.mapapi.SDKInitializer
import com.didi.drouter.router.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import prefs.CameraPrefs
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppInitHandlerTest {

    @Test
    fun startTaskClearsTheMediaFoldersResetsTheTextsAndRunsEveryInitService() {
        val app = RuntimeEnvironment.getApplication()
        // Each file is given content so that its absence afterwards shows the task deleted it.
        val photo = File(app.filesDir, "photo/left.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        val shared = File(app.filesDir, "share_img/left.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        CameraPrefs.title = "工地"
        CameraPrefs.remark = "备注"

        var finished = false
        // The looper is not idled before the asserts, so the callback has to run inside start.
        Request.build("/task/app/init").start(app) { finished = true }

        assertTrue(finished)
        assertFalse(photo.exists())
        assertFalse(shared.exists())
        assertEquals("", CameraPrefs.title)
        assertEquals("", CameraPrefs.remark)
        assertEquals("huawei", MemberConfigHolder.config?.channel)
        // BaiduMapInitializer gave the map SDK its consent.
        assertTrue(ReflectionHelpers.getStaticField<Boolean>(SDKInitializer::class.java, "agreed"))
        // AppInitializer registered the activity tracker.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Flushes posted main-thread work before the tracker's map is read for the new activity.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ActivityStateTracker.ActivityStateCallbacks.INSTANCE.activityStates[activity])
    }
}
