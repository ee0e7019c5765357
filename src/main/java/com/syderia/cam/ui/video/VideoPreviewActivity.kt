/*
 * Plays the video whose URL arrives in the "video_url" extra and offers save and share buttons,
 * with playback paused, resumed and released along with the activity lifecycle. Paid actions
 * report back through onResult, which reruns the save or share once payment has succeeded. Every
 * finish refreshes the watermark security code first.
 */
package com.syderia.cam.ui.video

import android.os.Bundle
import androidx.activity.addCallback
import com.didi.drouter.annotation.Router
import app.member.PayResultActivity
import player.VideoPreviewController
import app.video.bind.BackPressHandler
import app.video.bind.SaveVideoClickListener
import app.video.bind.SaveVideoAction
import app.video.bind.SharePreviewClickListener
import app.common.util.applyPressEffect
import app.watermark.prefs.WatermarkPrefs
import statusbar.setStatusBar

@Suppress("DEPRECATION")
@Router(path = "/activity/video/preview")
class VideoPreviewActivity : PayResultActivity() {
    
    // actiivty_video_preview
    val binding by lazy(VideoPreviewBindingFactory(this))
    /**
     * A missing extra gives an empty URL rather than null.
     */
    val videoUrl: String by lazy {
        this@VideoPreviewActivity.intent.getStringExtra("video_url") ?: ""
    }
    var resumed = false
    
    override fun finish() {
        WatermarkPrefs.refreshSecurityCode()
        super.finish()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(enable = true, darkStatusBarText = false)
        binding.videoView.setUrl(videoUrl)
        // The controller is built and given its default components before it is attached and
        // playback starts.
        val controller = VideoPreviewController(this)
        controller.addDefaultComponents()
        
        binding.videoView.setVideoController(controller)
        binding.videoView.start()
        binding.tvShare.applyPressEffect()
        binding.tvSave.applyPressEffect()
        
        onBackPressedDispatcher.addCallback(onBackPressed = BackPressHandler(this))
        
        // Routing through the dispatcher gives the toolbar back button the same BackPressHandler
        // handling as the system back key, while the right button finishes directly.
        binding.toolbar.onLeftClick = {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.toolbar.onRightClick = {
            finish()
        }
        
        binding.tvSave.setOnClickListener(
            SaveVideoClickListener(
                binding.tvSave,
                this
            )
        )
        
        binding.tvShare.setOnClickListener(
            SharePreviewClickListener(
                binding.tvShare,
                this
            )
        )
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // The player is released here so its resources do not outlive the activity.
        binding.videoView.release()
    }
    
    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }
    
    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
    }
    
    /**
     * Unsuccessful results are ignored, and a success with any other request code does nothing.
     */
    override fun onResult(requestCode: Int, success: Boolean) {
        if (success) {
            when (requestCode) {
                // Both run in lifecycleScope, so the work is cancelled when the activity is destroyed.
                10000 -> SaveVideoAction(this).invoke()

                10001 -> binding.tvShare.let { SharePreviewClickListener(it, this).onClick(it) }
            }
        }
    }
}
