/*
 * Checks the two buttons of the collage preview screen with native graphics. Each test writes a
 * 40×90 JPEG into photoDir, opens the screen on its path, then taps save or share. The save test
 * waits for the activity's enabled flag and reads the single media-store row back. The share test
 * reads the chooser intent Robolectric recorded. The @Before step clears FileProvider's cached
 * roots so share URIs resolve against this test's files directory.
 */
package com.syderia.cam.ui.puzzle

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import app.common.util.photoDir
import com.tjdgyh.camera.pangu.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PuzzlePreviewActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** FileProvider keeps its roots in a static cache; an earlier test's files dir is not this one's. */
    @Before
    fun forgetFileProviderRoots() {
        // Reaches the private static field by reflection; if the field is absent, getDeclaredField
        // throws and every test fails before it starts.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    private fun open(): PuzzlePreviewActivity {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val file = File(app.photoDir, "collage.jpg")
        // Because the size is not square, a swap of width and height in the saved copy fails the
        // size check.
        file.outputStream().use { Bitmap.createBitmap(40, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val intent = Intent(app, PuzzlePreviewActivity::class.java).putExtra("param_image_path", file.absolutePath)
        return Robolectric.buildActivity(PuzzlePreviewActivity::class.java, intent).setup().get()
    }

    /**
     * Unlike a throwing wait, this one returns quietly after 5 s; a timeout then shows up as a
     * failing assertion in the test.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    @Test
    fun saveTapPutsTheCollageIntoTheMediaStoreOnce() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_save).performClick()
        // enabled turning true is taken as the end of the save.
        waitFor { activity.enabled }

        val rows = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.RELATIVE_PATH), null, null, null)!!
        // Exactly one row is expected, so a save that inserted twice fails here.
        assertEquals(1, rows.count)
        rows.moveToFirst()
        // The trailing slash is trimmed so the check holds whether or not the stored relative path
        // ends in one.
        assertEquals("DCIM/Camera", rows.getString(1).trimEnd('/'))
        val row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getLong(0))
        val saved = activity.contentResolver.openInputStream(row)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(40 to 90, saved.width to saved.height)
    }

    @Test
    fun shareTapOpensOneChooserWithTheCollage() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_share).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The stream URI's last path segment is the collage's file name.
        assertEquals("collage.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.lastPathSegment)
        // A second started activity would mean the tap opened more than one screen.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
