package widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShapeImageItemBinding

/**
 * One row of the watermark edit sheet: the item's text, an arrow when it can be edited, the logo
 * of the logo item and the show/hide switch (imageB).
 */
class WatermarkItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding = ShapeImageItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setEditable(editable: Boolean) {
        binding.imageA.isVisible = editable
    }

    fun setContent(content: CharSequence) {
        binding.label.text = content
    }

    /** 0 shown, 1 hidden, 2 shown and cannot be hidden. */
    fun setSwitchType(switchType: Int) {
        binding.imageB.isSelected = switchType != 1
        binding.imageB.alpha = if (switchType == 2) 0.4f else 1f
    }
}
