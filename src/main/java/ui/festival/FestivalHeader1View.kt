/*
 * A header view that inflates item_header_festival_1 into itself in initView; it has only a
 * Context constructor, so it is built in code.
 */
package ui.festival

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.tjdgyh.camera.pangu.R
import watermark.widget.header.BaseHeaderView

@SuppressLint("ViewConstructor")
class FestivalHeader1View(context: Context) : BaseHeaderView(context, null, 0) {

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_header_festival_1, this)
    }
}
