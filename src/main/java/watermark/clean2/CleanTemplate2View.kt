package watermark.clean2

import app.watermark.helper.isNotHidden
import watermark.clean.CleanRecordPresenter
import aa.isValid
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.google.gson.internal.c_2
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.UnTouchRecyclerView
import com.syderia.widget.clean.model.CleanModel2
import app.common.util.getString3
import app.binding.LinearRecyclerBinding
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import app.watermark.WatermarkTextAdapter
import u7.BaseHeaderView
import cleanheader.CleanHeaderTwoView

class CleanTemplate2View(context: Context) : BaseWatermarkView<CleanModel2>(context) {

    private val binding: LinearRecyclerBinding

    init {
        // The layout is inflated by hand, so each required view is looked up. A missing ID fails
        // at once with a NullPointerException naming the resource.
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_6, this)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val linearOne = ViewBindings.findChildViewById<LinearLayout>(this, R.id.ll_company)
            ?: throw missingView(R.id.ll_company)
        val linearTwo = ViewBindings.findChildViewById<LinearLayout>(this, R.id.ll_content)
            ?: throw missingView(R.id.ll_content)
        val recyclerView = ViewBindings.findChildViewById<UnTouchRecyclerView>(this, R.id.recycler_view)
            ?: throw missingView(R.id.recycler_view)
        val textView = ViewBindings.findChildViewById<TextView>(this, R.id.tv_company_name)
            ?: throw missingView(R.id.tv_company_name)
        // tv_company_title is only checked for presence; the binding does not keep it.
        ViewBindings.findChildViewById<TextView>(this, R.id.tv_company_title)
            ?: throw missingView(R.id.tv_company_title)
        binding = LinearRecyclerBinding(this, linearOne, linearTwo, recyclerView, textView)
        recyclerView.adapter = adapter
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(false, 3, 0)
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return CleanHeaderTwoView(context = context)
    }

    override fun getViewModel(): WatermarkViewModel<CleanModel2> {
        return ViewModelProvider(this).get(CleanRecordPresenter::class.java)
    }

    /**
     * The header goes into linearTwo, not this view. That is why updateList reads it from
     * linearTwo rather than from getChildAt(0).
     */
    override fun getHeaderViewParent(): ViewGroup = binding.linearTwo


    override fun updateList(uiState: WatermarkUiState<CleanModel2>) {
        super.updateList(uiState)
        binding.recyclerView.visibility =
            if (uiState.dataList.isEmpty()) View.GONE else View.VISIBLE
        binding.linearOne.visibility =
            if (uiState.data.organization.isNotHidden()) View.VISIBLE else View.GONE
        // Falls back to the tip string when the organization name is empty, so the row never shows
        // blank.
        binding.textView.text = uiState.data.organization.content.ifEmpty { getString3(R.string.organization_name_tip) }

        val headerView = binding.linearTwo[0] as? CleanHeaderTwoView ?: return
        // All four time views share one validity check, so an invalid time hides the whole time
        // block, including the bottom line.
        headerView.binding.tvTime1.visibility =
            if (uiState.time.isValid()) VISIBLE else GONE
        headerView.binding.tvTime2.visibility =
            if (uiState.time.isValid()) VISIBLE else GONE
        headerView.binding.tvTime3.visibility =
            if (uiState.time.isValid()) VISIBLE else GONE
        headerView.binding.tvBottomLine.visibility =
            if (uiState.time.isValid()) VISIBLE else GONE

        // Text is formatted even when the time is invalid; the views are only hidden then.
        uiState.time.data.also { calendar ->
            headerView.binding.tvTime1.text = c_2.c(calendar, "HH:mm")
            headerView.binding.tvTime2.text = c_2.c(calendar, "EEEE")
            headerView.binding.tvTime3.text = c_2.c(calendar, "yyyy-MM-dd")
        }
        headerView.binding.tvTitle.text =
            uiState.data.title.content

    }

}
