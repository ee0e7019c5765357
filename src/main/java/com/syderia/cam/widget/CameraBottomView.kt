/*
 * Builds the bottom control bar of the camera screen by inflating its layout into this
 * ConstraintLayout and exposing the binding. Each setOn...Click method puts a listener on one
 * child view and filters repeat taps through that view's own lastClickTime. applyTheme swaps every
 * icon, the camera background and the label colours between a white set and a normal set.
 * getPosition reports where the bar currently sits on screen.
 */
package com.syderia.cam.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.tjdgyh.camera.pangu.R
import databinding.LayoutCameraBottomViewBinding
import app.common.util.enableClickThrottle
import app.common.util.getColorStateList
import app.common.util.lastClickTime

/**
 * 底部控制区域
 */
class CameraBottomView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * The binding is public, so callers can reach child views directly. It is assigned in init,
     * after inflation.
     */
    val binding: LayoutCameraBottomViewBinding
    /**
     * Scratch rect reused by getPosition, so that method does not allocate a new rect just for the
     * query.
     */
    private val visibleRect = Rect()

    init {
        // Inflating with this as the root attaches the layout's children directly to this view.
        // That is why bind(this) can then find them by id.
        LayoutInflater.from(context).inflate(R.layout.layout_camera_bottom_view, this)
        binding = LayoutCameraBottomViewBinding.bind(this)

        // The throttle extension is applied to five views here, and llSave is not one of them.
        binding.llAlbum.enableClickThrottle()
        binding.llWatermark.enableClickThrottle()
        binding.ivCamera.enableClickThrottle()
        binding.llLenFacing.enableClickThrottle()
        binding.llChangeAddress.enableClickThrottle()
    }

    fun getPosition(): Rect {
        // The Boolean that getGlobalVisibleRect returns is ignored, so the result does not show
        // whether any part of the bar is visible.
        binding.root.getGlobalVisibleRect(visibleRect)
        // It returns a copy, so later calls or changes by the caller cannot alter a rect that has
        // already been handed out.
        return Rect(visibleRect)
    }

    //相机按钮图片
    fun setCameraResId(@DrawableRes resId: Int) {
        // This sets the image, while applyTheme sets the background, so neither call overwrites
        // the other.
        binding.ivCamera.setImageResource(resId)
    }

    fun setOnAlbumClick(onClickListener: OnClickListener) {
        val view = binding.llAlbum
        // A second call replaces the earlier listener. For example, with clicks at 1000, 1250 and
        // 1301 ms, only the first and third reach the listener. A dropped tap does not update
        // lastClickTime, so the 300 ms window counts from the last tap that was delivered.
        view.setOnClickListener {
            // Ignore repeated clicks within 300 ms; checkable views always pass
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                onClickListener.onClick(view)
            }
        }
    }

    fun setOnSaveClick(onClickListener: OnClickListener) {
        val view = binding.llSave
        // Same filter as the album button. The time is kept per view, so taps on different buttons
        // never block each other.
        view.setOnClickListener {
            // Ignore repeated clicks within 300 ms; checkable views always pass
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                onClickListener.onClick(view)
            }
        }
    }

    fun setOnWatermarkClick(onClickListener: OnClickListener) {
        val view = binding.llWatermark
        // Same per-view 300 ms filter, applied to the watermark entry.
        view.setOnClickListener {
            // Ignore repeated clicks within 300 ms; checkable views always pass
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                onClickListener.onClick(view)
            }
        }
    }

    fun setOnLenFacingClick(onClickListener: OnClickListener) {
        val view = binding.llLenFacing
        // Same per-view 300 ms filter, applied to the lens-facing switch.
        view.setOnClickListener {
            // Ignore repeated clicks within 300 ms; checkable views always pass
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                onClickListener.onClick(view)
            }
        }
    }

    fun setOnAddressClick(onClickListener: OnClickListener) {
        val view = binding.llChangeAddress
        // Same per-view 300 ms filter, applied to the change-address entry.
        view.setOnClickListener {
            // Ignore repeated clicks within 300 ms; checkable views always pass
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                onClickListener.onClick(view)
            }
        }
    }

    fun setOnCameraClick(onClickListener: OnClickListener) {
        val view = binding.ivCamera
        // Same per-view 300 ms filter, applied to the camera button, which init also gives
        // enableClickThrottle.
        view.setOnClickListener {
            // Ignore repeated clicks within 300 ms; checkable views always pass
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - view.lastClickTime > 300L || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                onClickListener.onClick(view)
            }
        }
    }

    fun setTrialTipVisible(show: Boolean) {
    }

    fun applyTheme(isAS: Boolean) {
        // True selects the white resources. Both branches set the same eleven properties, so
        // switching themes repeatedly leaves nothing behind from the other set.
        if (isAS) {
            binding.ivCamera.setBackgroundResource(R.drawable.bg_main_camera_white)
            binding.ivAlbum.setImageResource(R.drawable.selector_main_album_white)
            binding.ivWatermark.setImageResource(R.drawable.selector_main_watermark_white)
            binding.ivLenFacing.setImageResource(R.drawable.selector_main_len_facing_white)
            binding.ivChangeAddress.setImageResource(R.drawable.selector_main_custom_address_white)
            binding.ivSave.setImageResource(R.drawable.selector_main_save_white)
            // The extension resolves the colour state list again on each call, once for each
            // label.
            binding.tvAlbum.setTextColor(R.color.selector_main_text_color_white.getColorStateList())
            binding.tvWatermark.setTextColor(R.color.selector_main_text_color_white.getColorStateList())
            binding.tvLenFacing.setTextColor(R.color.selector_main_text_color_white.getColorStateList())
            binding.tvChangeAddress.setTextColor(R.color.selector_main_text_color_white.getColorStateList())
            binding.tvSave.setTextColor(R.color.selector_main_text_color_white.getColorStateList())
        } else {
            binding.ivCamera.setBackgroundResource(R.drawable.bg_main_camera)
            binding.ivAlbum.setImageResource(R.drawable.selector_main_album)
            binding.ivWatermark.setImageResource(R.drawable.selector_main_watermark)
            binding.ivLenFacing.setImageResource(R.drawable.selector_main_len_facing)
            binding.ivChangeAddress.setImageResource(R.drawable.selector_main_custom_address)
            binding.ivSave.setImageResource(R.drawable.selector_main_save)
            binding.tvAlbum.setTextColor(R.color.selector_main_text_color.getColorStateList())
            binding.tvWatermark.setTextColor(R.color.selector_main_text_color.getColorStateList())
            binding.tvLenFacing.setTextColor(R.color.selector_main_text_color.getColorStateList())
            binding.tvChangeAddress.setTextColor(R.color.selector_main_text_color.getColorStateList())
            binding.tvSave.setTextColor(R.color.selector_main_text_color.getColorStateList())
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
