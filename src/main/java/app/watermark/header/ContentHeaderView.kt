package app.watermark.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.binding.RadiusTextSimpleBinding
import com.tjdgyh.camera.pangu.R
import watermark.widget.header.BaseHeaderView

/**
 * Header of the content style (ProjectContentView): the title on a rounded label; the view sets its text.
 */
class ContentHeaderView(context: Context, attrs: AttributeSet?, defStyle: Int) : BaseHeaderView(context, attrs, defStyle) {

    val binding: RadiusTextSimpleBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_project_4, this)
        binding = RadiusTextSimpleBinding(this, findViewById(R.id.tv_title))
    }
}
