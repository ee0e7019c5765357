/*
 * Wraps a uCrop image view and overlay view, inflated from a binding, in one FrameLayout. Both
 * children read the same ucrop_UCropView styled attributes and are then linked both ways:
 * crop-bound changes in the image view set the overlay's target aspect ratio, and overlay changes
 * go to a CropRectListener built around this view. Callers reach the two children through the
 * getters.
 */
package com.syderia.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import binding.CropImageViewBinding
import com.tjdgyh.camera.pangu.R
import com.yalantis.ucrop.view.CropImageView
import com.yalantis.ucrop.view.OverlayView
import app.widget.binding.CropRectListener

@SuppressLint("CustomViewStyleable")
class CropView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val mBinding: CropImageViewBinding

    init {
        mBinding = CropImageViewBinding.inflate(LayoutInflater.from(context), this)
        // Both children must process this array before recycle is called, because a recycled
        // TypedArray can no longer be read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ucrop_UCropView)
        mBinding.viewOverlay.processStyledAttributes(a)
        mBinding.imageViewCrop.processStyledAttributes(a)
        a.recycle()

        mBinding.imageViewCrop.setCropBoundsChangeListener { ratio ->
            mBinding.viewOverlay.setTargetAspectRatio(ratio)
        }
        mBinding.viewOverlay.setOverlayViewChangeListener(CropRectListener(this))
    }

    /**
     * Returning false tells the framework this container does not scroll, so child pressed states
     * show at once instead of being delayed.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    fun getCropImageView(): CropImageView = mBinding.imageViewCrop

    fun getOverlayView(): OverlayView = mBinding.viewOverlay

}
