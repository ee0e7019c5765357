/*
 * A header that inflates item_header_clean_2 into itself and exposes a RadiusFourTextBinding over
 * those children.
 */
package cleanheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.binding.RadiusFourTextBinding
import com.tjdgyh.camera.pangu.R
import watermark.widget.header.BaseHeaderView

class CleanHeaderTwoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseHeaderView(context, attributeSet, defStyleAttr) {

    /**
     * inflate must run before bind so that the views the binding looks up already exist.
     */
    val binding = run {
        LayoutInflater.from(context).inflate(R.layout.item_header_clean_2, this)
        RadiusFourTextBinding.bind(this)
    }
}
