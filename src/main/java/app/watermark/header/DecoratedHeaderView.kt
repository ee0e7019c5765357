package app.watermark.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.binding.RadiusTextOnlyBinding
import com.tjdgyh.camera.pangu.R
import watermark.widget.header.BaseHeaderView

/**
 * Header of the decorated style (ProjectDecoratedView): the title on a rounded label; the view sets its text.
 */
class DecoratedHeaderView(context: Context, attrs: AttributeSet?, defStyle: Int) : BaseHeaderView(context, attrs, defStyle) {

    val binding: RadiusTextOnlyBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_project_3, this)
        binding = RadiusTextOnlyBinding(this, findViewById(R.id.tv_title))
    }
}
