/*
 * Checks that saving on the video preview screen copies the source file into the media store's
 * external videos. The clip is a text file. Robolectric's resolver records the insert, and through
 * MediaStoreVideos it captures what is written to row 1. The copy finishes on another thread, so
 * the test polls the main looper until the activity's resumed flag is set.
 */
package com.syderia.cam.ui.video

import android.content.Intent
import android.provider.MediaStore
import app.common.util.videoDir
import org.junit.Assert.assertEquals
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
class VideoPreviewActivityTest {

    @Test
    fun saveCopiesTheVideoIntoTheMediaStoreVideosUnderDcimCamera() {
        val app = RuntimeEnvironment.getApplication()
        // The player's MediaPlayer is Robolectric's: every source plays as a 1 s clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        val gallery = MediaStoreVideos()
        // The file's bytes are the text frames, so the final check compares the captured stream
        // with it byte for byte.
        val video = File(app.videoDir, "clip.mp4").apply { writeText("frames") }
        val intent = Intent(app, VideoPreviewActivity::class.java).putExtra("video_url", video.absolutePath)
        val activity = Robolectric.buildActivity(VideoPreviewActivity::class.java, intent).setup().get()

        activity.binding.tvSave.performClick()
        // The copy runs on the IO dispatcher; back on the main looper the video is marked saved.
        repeat(100) {
            if (!activity.resumed) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
        }

        assertTrue(activity.resumed)
        assertEquals(1, gallery.rows.size)
        assertEquals("DCIM/Camera", gallery.rows[0].getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("video/mp4", gallery.rows[0].getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals("frames", gallery.bytes.toString())
    }
}
