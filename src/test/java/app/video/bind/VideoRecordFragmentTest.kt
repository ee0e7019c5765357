/*
 * Grants camera and audio permissions, adds VideoRecordFragment to a bare activity and taps the
 * record button twice. The first tap must put the view model into the recording state. The second
 * must stop recording and start VideoPreviewActivity with a non-empty file under filesDir/video.
 */
package app.video.bind

import android.Manifest
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.syderia.cam.ui.video.VideoPreviewActivity
import com.tjdgyh.camera.pangu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoRecordFragmentTest {

    @Test
    fun startThenStopRecordingOpensThePreviewWithAFileUnderFilesVideo() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = VideoRecordFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Lets the fragment finish the start-up work it posts to the main thread.
        ShadowLooper.idleMainLooper()
        // The record button lives inside the cameraBottom layout, so it is found by id there.
        val record = fragment.mBinding.cameraBottom.findViewById<View>(R.id.iv_camera)

        record.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(fragment.recordViewModel.recordState.value.isRecording)

        Thread.sleep(350) // the record button drops a second tap within 300 ms
        record.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the screen flashes white for 150 ms first

        // Only the first started activity is checked.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPreviewActivity::class.java.name, started.component?.className)
        val video = File(started.getStringExtra("video_url")!!)
        // File equality compares paths, so the video's parent must be exactly filesDir/video.
        assertEquals(File(app.filesDir, "video"), video.parentFile)
        // length() is 0 for a missing file, so this also checks that the file exists.
        assertTrue(video.length() > 0)
    }
}
