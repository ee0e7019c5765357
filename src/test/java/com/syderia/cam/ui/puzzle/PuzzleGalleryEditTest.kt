/*
 * Runs the puzzle flow end to end with native graphics. The album pick on the puzzle tab is
 * answered with three solid-colour JPEGs, and the edit screen is started from the resulting
 * intent. It is saved once in two columns and again after switching to three, and the two images
 * in the media store are compared pixel by pixel. A location is pushed into the shared location
 * flow before the first save, and its GPS EXIF tags are checked afterwards. Background work is
 * awaited by polling, which advances the main looper and sleeps real time in turns.
 */
package com.syderia.cam.ui.puzzle

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.puzzle.PuzzleEditFragment
import app.puzzle.PuzzleFragment
import com.luck.picture.lib.config.PictureSelectionConfig
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.luck.picture.lib.entity.LocalMedia
import com.tjdgyh.camera.pangu.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import prefs.CameraPrefs
import location.LocationFlowProvider
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PuzzleGalleryEditTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val colors = listOf(Color.RED, Color.GREEN, Color.BLUE)

    /**
     * Polls cond until it holds and gives up with an AssertionError after 10 s of wall-clock time.
     * Each round advances the main looper by 10 ms of virtual time and sleeps 5 ms, so worker
     * threads get a chance to finish.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    /** The album button's pick of three images, answered as the picker would. */
    private fun pickThree(): Intent {
        CameraPrefs.guideShown = true
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PuzzleFragment()
        // commitNow attaches the fragment synchronously, so its binding exists for the click that
        // follows.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The album click is expected to set PictureSelectionConfig.listener, through which the
        // result below is delivered directly without any picker being shown.
        fragment.mBinding.cameraBottom.binding.llAlbum.performClick()
        val picked = colors.mapIndexed { i, c ->
            val f = File(app.cacheDir, "pick$i.jpg")
            // Each pick is a 60×60 image filled with red, green or blue in list order, so index 0
            // is red, 1 green and 2 blue.
            f.outputStream().use { Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(c) }.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            LocalMedia().apply { path = f.path; realPath = f.path }
        }
        PictureSelectionConfig.listener.onResult(picked.toMutableList())
        var edit: Intent? = null
        waitFor("edit screen") {
            // nextStartedActivity returns null once the queue is empty, which ends the sequence.
            // Intents for other activities are drained and dropped, and the first one aimed at
            // PuzzleEditActivity is kept.
            generateSequence { shadowOf(host).nextStartedActivity }.firstOrNull { it.component?.className == PuzzleEditActivity::class.java.name }?.let { edit = it }
            edit != null
        }
        return edit!!
    }

    @After
    fun clearFix() {
        // The location flow is a static member of LocationFlowProvider, so the value a test sets
        // is cleared here rather than left for the next test.
        LocationFlowProvider.locationFlow.value = null
    }

    private fun savedImages(activity: PuzzleEditActivity): List<Bitmap> {
        // The query has no sort order. The destructuring into before and after below treats the
        // first row as the first save, so it depends on rows coming back in insertion order.
        val rows = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!
        return generateSequence { if (rows.moveToNext()) rows.getLong(0) else null }.map { id ->
            activity.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))!!.use { BitmapFactory.decodeStream(it) }
        }.toList()
    }

    @Test
    fun pickOfThreeShowsThreeCellsAndAColumnChangeIsWhatTheNextSaveHolds() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val intent = pickThree()
        // The pick arrives as a list of three paths under img_path_list.
        assertEquals(3, intent.getStringArrayListExtra("img_path_list")!!.size)
        val activity = Robolectric.buildActivity(PuzzleEditActivity::class.java, intent).setup().get()
        val grid = activity.binding.recyclerView
        waitFor("three cells with their images") {
            grid.childCount == 3 && (0 until 3).all { (grid.getChildAt(it).findViewById<ImageView>(R.id.iv_puzzle_item)).drawable != null }
        }
        // Three images start out in two columns.
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)

        // A fix in the feed: 天安门 as bd09ll.
        LocationFlowProvider.locationFlow.value = WatermarkLocationInfo(latitude = 39.916443, longitude = 116.410117)
        activity.binding.tvSave.performClick()
        // saveEnabled turning true is taken as the end of a save.
        waitFor("first save") { activity.saveEnabled }
        Thread.sleep(350)
        activity.binding.tvPuzzleSetting.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<PuzzleEditFragment>().single()
        sheet.binding.ivPuzzle3.performClick()
        // The layout counts as three columns once the span count is 3 and the third cell's top
        // matches the first cell's, so all three share one row.
        waitFor("three columns") { (grid.layoutManager as GridLayoutManager).spanCount == 3 && grid.childCount == 3 && grid.getChildAt(2).top == grid.getChildAt(0).top }
        // Cleared by hand so the wait below sees this save finish; left true from the first save,
        // the wait would pass at once.
        activity.saveEnabled = false
        Thread.sleep(350)
        activity.binding.tvSave.performClick()
        waitFor("second save") { activity.saveEnabled }

        val (before, after) = savedImages(activity)
        // The third image sits in the first row's right third only in the new, three-column layout.
        val x = before.width * 5 / 6
        val y = grid.getChildAt(0).height / 2
        // JPEG compression shifts colours, so each channel is compared against the midpoint 128
        // instead of being matched exactly.
        assertTrue("two columns: the second image there", Color.green(before.getPixel(x, y)) > 128 && Color.blue(before.getPixel(x, y)) < 128)
        assertTrue("three columns: the third image there", Color.blue(after.getPixel(x, y)) > 128 && Color.green(after.getPixel(x, y)) < 128)
        // The fix is tagged in WGS-84, as GPS tags are, to the whole second of arc.
        val first = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!.use { it.moveToNext(); it.getLong(0) }
        val gps = activity.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, first))!!.use { ExifInterface(it).latLong!! }
        // The feed gave 39.916443, 116.410117, and the tags are expected near 39.9087, 116.3975,
        // about 0.0077 and 0.0126 degrees lower. The tolerance of 0.0003 degrees is 1.08 seconds
        // of arc.
        assertEquals(39.908700, gps[0], 0.0003)
        assertEquals(116.397500, gps[1], 0.0003)
    }
}
