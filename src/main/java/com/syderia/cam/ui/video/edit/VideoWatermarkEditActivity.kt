/*
 * Hosts the video watermark editing screen, which the router opens at its declared path. onCreate
 * reads the "video_url" extra and passes it into a new VideoWatermarkEditFragment placed in the
 * layout container. Back presses go to that fragment's handleBackPress instead of closing the
 * activity. Every call to finish first refreshes the watermark security code in WatermarkPrefs.
 */
package com.syderia.cam.ui.video.edit

import android.os.Bundle
import androidx.activity.addCallback
import com.didi.drouter.annotation.Router
import databinding.ActivityVideoEditBinding
import app.member.PayResultActivity
import app.watermark.prefs.WatermarkPrefs
import statusbar.setStatusBar
import app.common.util.replaceFragment
import app.video.watermark.VideoWatermarkEditFragment

@Router(path = "/activity/video/wm/edit")
class VideoWatermarkEditActivity : PayResultActivity() {

    private val binding by lazy {
        ActivityVideoEditBinding.inflate(layoutInflater)
    }
    private val videoUrl by lazy {
        // A missing extra becomes an empty string, and the fragment receives that value unchanged.
        intent.getStringExtra("video_url") ?: ""
    }
    private var videoFragment: VideoWatermarkEditFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(enable = true, darkStatusBarText = false)
        val fragment = VideoWatermarkEditFragment.newInstance(videoUrl)
        replaceFragment(
            id = binding.fragmentContainer.id,
            fragment = fragment,
            tag = System.currentTimeMillis().toString()
        )
        videoFragment = fragment
        // While this callback is enabled, back no longer finishes the activity by default, so the
        // fragment must close the screen itself if it wants to.
        onBackPressedDispatcher.addCallback {
            videoFragment?.handleBackPress()
        }
    }

    override fun finish() {
        // This runs before super.finish(), so the code is refreshed on every path that finishes
        // the activity, including the fragment's.
        WatermarkPrefs.refreshSecurityCode()
        super.finish()
    }
}
