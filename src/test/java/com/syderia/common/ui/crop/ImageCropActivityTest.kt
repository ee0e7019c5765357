/*
 * Drives the crop screen under Robolectric with native graphics. One test writes a 400×200 red PNG
 * into the app cache, opens the crop activity on it, picks the square ratio and saves. It then
 * checks the returned file and passes the result to the logo handler. The other test opens a path
 * with no file and checks that no uncaught exception arrives. Both tests poll through waitFor,
 * which alternates real sleeps with main-looper idling so that work from other threads can post
 * back.
 */
package com.syderia.common.ui.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import app.logo.state.LogoState
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ui.logo.LogoCropResult
import java.io.File
import java.time.Duration

/** The logo dialog's crop: "/activity/crop/image" returns a cropped file under param_image_path, which becomes the logo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ImageCropActivityTest {

    /**
     * Polls [done] at most 100 times, sleeping 50 ms of wall clock and then advancing the paused
     * main looper 50 ms, so it waits about 5 s at most. On timeout it returns silently, and the
     * assertions that follow report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun squarePresetCropsTheLogoAndReturnsThePngFile() {
        val app = RuntimeEnvironment.getApplication()
        val logo = File(app.cacheDir, "logo.png")
        // A 400×200 bitmap is wider than tall, so equal sides in the output can only come from the
        // crop.
        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .also { bmp -> logo.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        val intent = Intent(app, ImageCropActivity::class.java).putExtra("param_image_path", logo.path)
        val controller = Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup()
        val activity = controller.get()
        // Ratios are chosen only once the crop view holds a drawable, that is, once the picture
        // has loaded.
        waitFor { activity.mCropImageView.drawable != null }

        activity.binding.layoutRatio.rbSquare.performClick()
        activity.binding.tvSave.performClick()
        // Saving finishes the activity, so waiting on isFinishing lets the result be set before it
        // is read.
        waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The output path comes back under the same extra key the input went in with; the !! fails
        // the test if it is absent.
        val out = File(shadowOf(activity).resultIntent.getStringExtra("param_image_path")!!)
        assertTrue(out.name.endsWith(".png"))
        // Written as PNG, as named.
        assertEquals(0x89.toByte(), out.readBytes()[0])
        val cropped = BitmapFactory.decodeFile(out.path)
        assertEquals(cropped.width, cropped.height)

        // The logo dialog's result handler takes the cropped file as the logo.
        LogoCropResult.onActivityResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        assertEquals(out.path, LogoState.getLogoUrl())
    }

    /** A picture the crop screen cannot load leaves it empty, without a crash. */
    @Test
    fun anUnreadablePictureLeavesTheCropViewEmpty() {
        val app = RuntimeEnvironment.getApplication()
        // No file is written at this path, so the crop screen is asked to load a picture that does
        // not exist.
        val intent = Intent(app, ImageCropActivity::class.java).putExtra("param_image_path", File(app.cacheDir, "gone.png").path)
        var crash: Throwable? = null
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // The replacement handler records any uncaught exception instead of ending the test
        // thread. The finally block restores the original handler so later tests are unaffected.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crash = e }
        try {
            val activity = Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup().get()
            // The condition is expected to stay false, so in a passing run this wait uses all 100
            // rounds, giving a late crash time to surface.
            waitFor { crash != null }
            assertNull(crash)
            assertNull(activity.mCropImageView.drawable)
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
    }
}
