/*
 * Puzzle camera tests run against FakeCameraHal shadows that expose one back camera with four
 * output sizes. Before each test the camera permission is granted, the timer is set to 0 and the
 * guide is marked as shown. After each test CameraX is shut down and the fake session is reset, so
 * the next test binds from scratch. The tests cover a two-shot capture into a collage, the album
 * pick limit for the last slot, and the drawing of PuzzleView's cell outlines.
 */
package app.puzzle

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.os.Looper
import android.util.Size
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.FragmentActivity
import app.common.util.dpToPx
import com.luck.picture.lib.config.PictureSelectionConfig
import com.syderia.cam.ui.puzzle.PuzzlePreviewActivity
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import com.syderia.cam.widget.PuzzleView
import com.tjdgyh.camera.pangu.FakeCameraHal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.flow.update
import prefs.CameraPrefs
import java.time.Duration

@Config(qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [FakeCameraHal.Session::class, FakeCameraHal.Frame::class, FakeCameraHal.Texture::class, FakeCameraHal.Holder::class])
@RunWith(RobolectricTestRunner::class)
class PuzzleFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        FakeCameraHal.addCamera(app, "0", CameraCharacteristics.LENS_FACING_BACK,
            Size(1600, 1200), Size(1920, 1080), Size(1280, 720), Size(640, 480))
        // A zero timer lets the shutter capture without a countdown.
        CameraPrefs.timerSecondsOld = 0
        CameraPrefs.guideShown = true
    }

    @After
    fun shutDownCameraX() {
        // shutdownAsync returns a future. waitFor keeps the main looper running until the future
        // completes.
        val shutdown = ProcessCameraProvider.getInstance(app).get().shutdownAsync()
        waitFor("CameraX shutdown") { shutdown.isDone }
        FakeCameraHal.Session.reset()
    }

    /**
     * Same polling helper as the result tests: 10 ms looper steps, 5 ms sleeps, and an
     * AssertionError after timeoutMs.
     */
    private fun waitFor(what: String, timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    @Test
    fun twoShotsAtTotalTwoOpenThePreviewWithTheirCollage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PuzzleFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The camera is bound only after looper work, so it is polled until non-null.
        waitFor("camera bound") { fragment.cameraDelegate.camera != null }
        fragment.puzzleViewModel.setSize(2, 2)
        val shutter = fragment.mBinding.cameraBottom.binding.ivCamera

        shutter.performClick()
        // Also waits for `initialized`, so the second tap reaches a ready fragment.
        waitFor("first shot") { fragment.puzzleViewModel.state.value.currentCount == 1 && fragment.initialized }
        // The first shot's size sets the expected collage size.
        val (w, h) = fragment.photoBitmaps[0].let { it.width to it.height }
        // Spaces the two taps so the second is not taken as a repeat of the first.
        Thread.sleep(350)
        shutter.performClick()
        var started = shadowOf(activity).nextStartedActivity
        // nextStartedActivity removes what it returns, so the first non-null intent is kept.
        waitFor("preview screen") { started = started ?: shadowOf(activity).nextStartedActivity; started != null }

        assertEquals(PuzzlePreviewActivity::class.java.name, started!!.component!!.className)
        val collage = BitmapFactory.decodeFile(started!!.getStringExtra("param_image_path"))
        // Two shots side by side: the collage is as wide as one shot, its cells half as wide (less padding and gap).
        val pad = 14.dpToPx()
        // If dpToPx scales by the xhdpi density of 2, pad is 28 px and the gap is 16 px. For w =
        // 1000 that gives cell = (1000 − 56 − 16) / 2 = 464.
        val cell = (w - 2 * pad - 8.dpToPx()) / 2f
        assertEquals(w, collage.width)
        // Each shot is scaled to the cell width keeping its aspect, plus padding above and below.
        // For h = 750 and cell = 464: 348 + 56 = 404.
        assertEquals((h * cell / w).toInt() + 2 * pad, collage.height)
        // After the preview opens, the count is back to 0 for the next collage.
        assertEquals(0, fragment.puzzleViewModel.state.value.currentCount)
    }

    @Test
    fun albumForTheLastSlotAllowsOnePick() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PuzzleFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // One of two slots is filled, so one remains.
        fragment.puzzleViewModel.state.update { it.copy(totalCount = 2, currentCount = 1) }
        fragment.mBinding.cameraBottom.binding.llAlbum.performClick()
        val picker = PictureSelectionConfig.getInstance()
        // The picker's maximum equals the slots left: 2 − 1 = 1.
        assertEquals(1, picker.maxSelectNum)
        assertTrue(picker.minSelectNum <= picker.maxSelectNum)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachCellOfThePuzzleGridGetsItsOwnOutline() {
        val view = PuzzleView(app, null).apply { model = PuzzleModel(currentCount = 2, columCount = 2, totalCount = 2) }
        // A measure spec of 0 is UNSPECIFIED with size 0, so the view picks its own size.
        view.measure(0, 0)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The second cell's left border, just right of the first cell's.
        assertEquals(Color.WHITE, bitmap.getPixel(view.cellSize + 1, view.cellSize / 2))
    }
}
