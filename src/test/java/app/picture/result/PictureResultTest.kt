/*
 * Robolectric tests of the picture result screen: saving to the media store, a refused save, and
 * sharing. openResult writes a grey 600x800 JPEG into the photo directory and opens
 * PictureResultActivity on it. It waits for the fragment to load the bitmap and paints the
 * watermark container red, so a composited watermark can be found by colour. Saves go to an
 * in-memory ContentProvider registered under the MediaStore authority: rows are kept in a list and
 * image bytes in cache files named after the row id, and the test decodes those files. After each
 * test FileProvider's static root cache is emptied, because the next test runs with another files
 * directory.
 */
package app.picture.result

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.os.ParcelFileDescriptor
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import app.common.util.photoDir
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.cam.ui.picture.PictureResultActivity
import location.LocationFlowProvider
import androidx.core.content.FileProvider
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PictureResultTest {
    /**
     * A getter rather than a stored value, so it resolves to the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** FileProvider keeps each authority's roots in a static map; the next test has another files dir. */
    @After
    fun forgetFileProviderRoots() {
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    /**
     * Polls cond and, between polls, runs due main-looper work in 10 ms steps and sleeps 5 ms so
     * other threads can progress. It throws an AssertionError naming `what` once timeoutMs (10 s
     * by default) has passed. A cond that is already true returns without idling at all.
     */
    private fun waitFor(what: String, timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // Work the screen posts to the main thread runs only when the test advances the
            // looper, so without this the loop could never see cond change.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    /** The result screen over a plain grey photo, with a red mark standing in the watermark. */
    private fun openResult(): PictureResultFragment {
        // The same file name is reused by every test, so each run overwrites the previous photo.
        val photo = File(app.photoDir.apply { mkdirs() }, "test.jpg")
        photo.outputStream().use {
            // Grey (136 in each channel) fails the red > 200 test used later, so only the red
            // watermark can produce matching pixels.
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
        val intent = Intent(app, PictureResultActivity::class.java).putExtra("picture_url", photo.path)
        // setup() takes the activity through create, start and resume, so the fragment exists
        // before the looper is idled.
        val activity = Robolectric.buildActivity(PictureResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if the activity holds no result fragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PictureResultFragment>().single()
        // sourceBitmap is filled only after the looper has run, so it is polled until it is
        // non-null.
        waitFor("photo loaded") { fragment.sourceBitmap != null }
        // A red background on the watermark container makes any watermark drawn into the saved
        // image detectable by colour.
        fragment.binding.wmTemplate.customWm.setBackgroundColor(Color.RED)
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** The media store for the test: rows in memory, each image a file. */
    open class TestMediaProvider : ContentProvider() {
        /**
         * The row for id n is at index n - 1, which update relies on.
         */
        val rows = mutableListOf<ContentValues>()
        /**
         * Maps a row URI to its backing file; for example, .../1 becomes cacheDir/media_1.jpg,
         * which the save test decodes.
         */
        private fun file(uri: Uri) = File(context!!.cacheDir, "media_${uri.lastPathSegment}.jpg")
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            // The values are copied, so later changes the caller makes to its ContentValues do not
            // alter the stored row.
            rows += ContentValues(values)
            // The id is the list size after adding, so the first insert returns id 1.
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
            // Merges the new values into the stored row, so a later IS_PENDING write replaces the
            // inserted one. It returns 1 whatever was passed.
            rows[uri.lastPathSegment!!.toInt() - 1].putAll(values)
            return 1
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode) or ParcelFileDescriptor.MODE_CREATE)
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun getType(uri: Uri) = "image/jpeg"
    }

    @Test
    fun saveWritesWatermarkedJpegWithGpsIntoMediaStore() {
        // Registering under MediaStore.AUTHORITY routes the screen's media store calls to this
        // instance, whose rows the test reads afterwards.
        val media = Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
        // Both the newer media permissions and the legacy storage ones are granted, so no
        // permission check blocks the save.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The feed's bd09ll point of 天安门; GPS tags are WGS-84.
        LocationFlowProvider.locationFlow.value = WatermarkLocationInfo(latitude = 39.916443, longitude = 116.410117)
        val fragment = openResult()

        fragment.binding.tvSave.performClick()
        waitFor("saved") { fragment.saved }

        // single() requires exactly one insert.
        val row = media.rows.single()
        assertTrue(row.getAsString(MediaStore.Images.Media.RELATIVE_PATH).startsWith("DCIM/Camera"))
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // Because update merges into the inserted row, this reads the last IS_PENDING value
        // written.
        assertEquals(0, row.getAsInteger(MediaStore.Images.Media.IS_PENDING))
        // The first insert gets id 1, so its bytes are in media_1.jpg.
        val file = File(app.cacheDir, "media_1.jpg")
        val saved = BitmapFactory.decodeFile(file.path)
        assertNotNull("a JPEG", saved)
        // Samples every 8th pixel in both directions and counts strong-red ones (red > 200, green
        // < 80).
        val reds = (0 until saved.height step 8).sumOf { y ->
            (0 until saved.width step 8).count { x -> Color.red(saved.getPixel(x, y)) > 200 && Color.green(saved.getPixel(x, y)) < 80 }
        }
        assertTrue("the watermark's pixels are in the saved photo", reds > 0)
        val exif = ExifInterface(file)
        // latLong is null when the file has no GPS tags; !! then fails the test.
        val latLng = exif.latLong!!
        // The expected point is about 0.0077 lower in latitude and 0.0126 lower in longitude than
        // the input. A tag written with the unconverted point would therefore miss the 0.0003
        // tolerance.
        assertEquals(39.908700, latLng[0], 0.0003)
        assertEquals(116.397500, latLng[1], 0.0003)
    }

    /** A media store that takes no rows. */
    class RefusingMediaProvider : TestMediaProvider() {
        companion object { @Volatile var asked = false }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null.also { asked = true }
    }

    @Test
    fun aRefusedSaveLeavesThePictureUnsaved() {
        Robolectric.setupContentProvider(RefusingMediaProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val fragment = openResult()

        fragment.binding.tvSave.performClick()
        // Waits until the save has reached the provider; the insert returns null.
        waitFor("album asked") { RefusingMediaProvider.asked }
        // Runs any main-thread follow-up of the refused insert before the flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("a refused save is not marked saved", fragment.saved)
    }

    @Test
    fun shareSendsFileProviderImageUri() {
        val fragment = openResult()

        fragment.binding.tvShare.performClick()
        var chooser: Intent? = null
        waitFor("share chooser") {
            // nextStartedActivity removes the intent it returns, so the first non-null one is kept
            // across polls.
            chooser = chooser ?: shadowOf(fragment.requireActivity()).nextStartedActivity
            chooser != null
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        // The share URI's authority is the package name plus ".provider".
        assertEquals("${app.packageName}.provider", uri.authority)
        // Maps the URI back to a file. For example, a path of /files/a.jpg becomes filesDir/a.jpg,
        // which holds only if the provider's "files" root is filesDir itself.
        val shared = BitmapFactory.decodeFile(File(app.filesDir, uri.path!!.removePrefix("/files/")).path)
        assertNotNull(shared)
    }
}
