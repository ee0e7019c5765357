/*
 * Follows a video picked through the video tab's album button into the watermark editor and
 * through its save. The picker's listener is called directly, and the editor is built from the
 * intent the tab started. After the save the test checks that one new file appeared in videoDir
 * holding the picked bytes. It also checks that one media-store row under DCIM/Camera received the
 * same bytes. Waits are bounded loops that idle the main looper and sleep real time.
 */
package com.syderia.cam.ui.video.edit

import androidx.appcompat.app.AppCompatActivity
import app.video.bind.VideoRecordFragment
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import android.provider.MediaStore
import app.common.util.videoDir
import app.video.watermark.VideoWatermarkEditFragment
import com.syderia.cam.ui.video.MediaStoreVideos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoWatermarkEditTest {

    @Test
    fun aPickedVideoIsExportedToANewFileAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        // Every source is given a 1000 ms duration and no preparation delay by Robolectric's media
        // player.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val gallery = MediaStoreVideos()
        val picked = File(app.cacheDir, "picked.mp4").apply { writeText("picked frames") }
        // The video tab's album button, answered as the picker would.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = VideoRecordFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.mBinding.cameraBottom.binding.llAlbum.performClick()
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = picked.path; realPath = picked.path }))
        // Only the first started activity is taken, so the album result must start the editor
        // before anything else.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VideoWatermarkEditActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(VideoWatermarkEditActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<VideoWatermarkEditFragment>().single()
        // Allows up to 50 rounds of 20 ms, about 1 s, for the fragment to learn the video's size.
        repeat(50) { if (fragment.videoSize.width == 0) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        // The directory is listed before saving so the export can be found afterwards as the set
        // difference.
        val before = app.videoDir.listFiles()!!.toSet()

        fragment.mBinding.tvSave.performClick()
        // Allows up to 150 rounds, about 3 s, for canExit to turn true, which is taken as the end
        // of the save.
        repeat(150) { if (!fragment.canExit) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }

        assertTrue(fragment.canExit)
        val exported = app.videoDir.listFiles()!!.toSet() - before
        assertEquals(1, exported.size)
        assertNotEquals(picked, exported.single())
        assertEquals("picked frames", exported.single().readText())
        assertEquals(1, gallery.rows.size)
        assertEquals("DCIM/Camera", gallery.rows[0].getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("picked frames", gallery.bytes.toString())
    }
}
