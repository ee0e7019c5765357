/*
 * A header view that inflates its layout straight into itself in its initView override and keeps
 * no binding.
 */
package app.watermark.header

import android.content.Context
import android.view.LayoutInflater
import watermark.widget.header.BaseHeaderView
import com.tjdgyh.camera.pangu.R

class WorkHeaderFourView(context: Context) : BaseHeaderView(context, null, 0) {

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_header_work_4, this)
    }
}
