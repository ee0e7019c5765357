/*
 * Inflates the video preview layout and checks that each required child exists before it builds
 * the binding from the root and four of those views. The checks run in a fixed order and stop at
 * the first missing view, whose ID is then named in the thrown exception.
 */
package com.syderia.cam.ui.video

import android.app.Activity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.tjdgyh.camera.pangu.R
import com.syderia.common.widget.HeadBar
import databinding.VideoPreviewBinding
import xyz.doikki.videoplayer.player.VideoView

class VideoPreviewBindingFactory (private val activity: Activity) : () -> VideoPreviewBinding {
    override fun invoke(): VideoPreviewBinding {
        val view = activity.layoutInflater.inflate(
            R.layout.actiivty_video_preview,
            null,
            false
        )
        // 记录当前检查的控件，缺失时用于报错
        var id = R.id.cl_bottom
        // The two container layouts are only checked for presence, and the binding does not keep
        // them.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_bottom) != null) {
            id = R.id.cl_video_root
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_video_root) != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<HeadBar>(view, R.id.toolbar)
                if (toolbar != null) {
                    id = R.id.tv_save
                    val tvSave = ViewBindings.findChildViewById<TextView>(view, R.id.tv_save)
                    if (tvSave != null) {
                        id = R.id.tv_share
                        val tvShare = ViewBindings.findChildViewById<TextView>(view, R.id.tv_share)
                        if (tvShare != null) {
                            id = R.id.video_view
                            val videoView = ViewBindings.findChildViewById<VideoView>(view, R.id.video_view)
                            if (videoView != null) {
                                // The root is cast to ConstraintLayout, so a layout with another
                                // root type throws ClassCastException here.
                                return VideoPreviewBinding(
                                    view as ConstraintLayout,
                                    toolbar,
                                    tvSave,
                                    tvShare,
                                    videoView
                                )
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_save is missing, id still holds R.id.tv_save, and the message ends
        // with the full resource name in the package:id/tv_save form.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
