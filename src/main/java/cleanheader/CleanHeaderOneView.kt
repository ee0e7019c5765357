package cleanheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.binding.ItemHeaderClean1Binding
import com.tjdgyh.camera.pangu.R
import watermark.widget.header.BaseHeaderView

class CleanHeaderOneView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseHeaderView(context, attributeSet, defStyleAttr) {

    /**
     * The layout is inflated into this header, and ItemHeaderClean1Binding then binds the children it
     * added.
     */
    val binding = run {
        LayoutInflater.from(context).inflate(R.layout.item_header_clean_1, this)
        ItemHeaderClean1Binding.bind(this)
    }
}
