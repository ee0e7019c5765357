/*
 * Robolectric tests that drive PhotoFragment through CameraX on FakeCameraHal shadows: a shutter
 * tap writes a JPEG and opens PictureResultActivity, a delay counts down before capture, a
 * recreate mid-countdown clears the flag, and flipping to a missing front lens and back rebinds
 * the back camera. Camera work runs off the main thread, so the tests poll with waitFor, and each
 * one ends by shutting CameraX down.
 */
package app.photo

import android.Manifest
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraCharacteristics
import android.os.Looper
import android.util.Size
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.FragmentActivity
import app.common.util.photoDir
import com.syderia.cam.ui.picture.PictureResultActivity
import com.tjdgyh.camera.pangu.FakeCameraHal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.CameraPrefs
import java.io.File
import java.time.Duration

/**
 * A fixed screen size and density keep layout-dependent sizes the same on every run, and the
 * listed shadows replace the camera hardware path.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [FakeCameraHal.Session::class, FakeCameraHal.Frame::class, FakeCameraHal.Texture::class, FakeCameraHal.Holder::class])
@RunWith(RobolectricTestRunner::class)
class PhotoCaptureTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // One back-facing camera with id "0" and the listed sizes; no front camera is added, which
        // the flip test relies on.
        FakeCameraHal.addCamera(app, "0", CameraCharacteristics.LENS_FACING_BACK,
            Size(1600, 1200), Size(1920, 1080), Size(1280, 720), Size(640, 480))
    }

    @After
    fun shutDownCameraX() {
        // Waits for the shutdown so camera threads from one test do not overlap the next, then
        // resets the fake session.
        val shutdown = ProcessCameraProvider.getInstance(app).get().shutdownAsync()
        waitFor("CameraX shutdown") { shutdown.isDone }
        FakeCameraHal.Session.reset()
    }

    /**
     * Polls cond until it holds, each round running 10 ms of fake main-looper time and sleeping 5
     * ms of real time for background threads. The timeout is wall-clock, so the default 10_000
     * allows at most about 2000 rounds.
     */
    private fun waitFor(what: String, timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    /**
     * Only .jpg files count, and a missing directory gives an empty list.
     */
    private fun photos(): List<File> = app.photoDir.listFiles()?.filter { it.name.endsWith(".jpg") }.orEmpty()

    /** PhotoFragment in a plain activity, its camera bound. */
    private fun startPhotoTab(): PhotoFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PhotoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Binding finishes asynchronously, so this polls until mainDelegator.camera is non-null.
        waitFor("camera bound") { fragment.mainDelegator.camera != null }
        return fragment
    }

    @Test
    fun shutterTapWritesPhotoAndOpensResultScreen() {
        // 0 means no countdown, so the tap captures at once.
        CameraPrefs.timerSecondsOld = 0
        val fragment = startPhotoTab()
        // Files from earlier tests are removed so that single() below sees only this capture.
        photos().forEach { it.delete() }

        fragment.binding.cameraBottom.binding.ivCamera.performClick()
        waitFor("photo file") { photos().isNotEmpty() }
        val photo = photos().single()
        // 36 characters of hex digits and hyphens, the length of a UUID string.
        assertTrue(photo.name.matches(Regex("[0-9a-f-]{36}\\.jpg")))
        val bmp = BitmapFactory.decodeFile(photo.path)
        assertNotNull(bmp)

        // nextStartedActivity removes what it returns, so the first non-null result is kept while
        // polling.
        var started = shadowOf(fragment.requireActivity()).nextStartedActivity
        waitFor("result screen") {
            started = started ?: shadowOf(fragment.requireActivity()).nextStartedActivity
            started != null
        }
        assertEquals(PictureResultActivity::class.java.name, started!!.component!!.className)
        assertEquals(photo.path, started!!.getStringExtra("picture_url"))
    }

    @Test
    fun fiveSecondDelayCountsDownBeforeCapture() {
        // Setting 1 gives a 5-second countdown: 5 shows at once, then 4, 3, 2 and 1 after each
        // fake second, and the capture follows the fifth.
        CameraPrefs.timerSecondsOld = 1
        val fragment = startPhotoTab()
        photos().forEach { it.delete() }
        val countdown = fragment.binding.tvCountDown

        fragment.binding.cameraBottom.binding.ivCamera.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, countdown.visibility)
        assertEquals("5", countdown.text.toString())
        assertEquals(View.INVISIBLE, fragment.binding.cameraBottom.visibility)
        for (left in listOf("4", "3", "2", "1")) {
            // Only fake time moves here; the 300 ms real sleep below gives a capture that started
            // too early time to write a file before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(left, countdown.text.toString())
            Thread.sleep(300)
            assertTrue("no capture before the countdown ends", photos().isEmpty())
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("photo file after the countdown") { photos().isNotEmpty() }
        // flag is true during the countdown and must be false once it has run out.
        assertFalse(fragment.cameraViewModel.flag.value)
        assertEquals(View.GONE, countdown.visibility)
    }

    @Test
    fun aCountdownCutShortByARecreateLeavesTheShutterFree() {
        CameraPrefs.timerSecondsOld = 1
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = PhotoFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "photo").commitNow()
        waitFor("camera bound") { fragment.mainDelegator.camera != null }
        fragment.binding.cameraBottom.binding.ivCamera.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.cameraViewModel.flag.value)

        // The fragment found again by tag must report flag false after the recreate.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val again = controller.get().supportFragmentManager.findFragmentByTag("photo") as PhotoFragment
        assertFalse(again.cameraViewModel.flag.value)
    }

    /** The device has no front lens: the flip binds nothing, and flipping back binds the back camera again. */
    @Test
    fun flippingToAMissingFrontLensAndBackBindsTheBackCameraAgain() {
        CameraPrefs.timerSecondsOld = 0
        val fragment = startPhotoTab()
        fragment.binding.cameraBottom.binding.llLenFacing.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No front lens exists, so nothing is bound after the flip.
        assertNull(fragment.mainDelegator.camera)

        // Real time passes before the second tap, which must bind the back camera again.
        Thread.sleep(350)
        fragment.binding.cameraBottom.binding.llLenFacing.performClick()
        waitFor("back camera bound again") { fragment.mainDelegator.camera != null }
    }
}
