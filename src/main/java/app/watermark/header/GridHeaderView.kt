package app.watermark.header

import android.content.Context
import android.view.LayoutInflater
import com.tjdgyh.camera.pangu.R
import watermark.widget.header.BaseHeaderView

/**
 * Header of the grid style (ProjectGridView): an accent bar above the rows.
 */
class GridHeaderView(context: Context) : BaseHeaderView(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_project_2, this)
    }
}
