/*
 * Shows the second clean watermark: an organization row, a content row hosting a
 * CleanHeaderTwoView, and a WatermarkTextAdapter list. init inflates the layout and binds views by
 * ID by hand, throwing if any required one is absent. updateList runs the base update, then hides
 * empty parts and fills the header with the title and the time formatted three ways.
 */
package watermark.clean

import app.watermark.helper.isNotHidden
import watermark.state.hasTime as isValid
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
import app.common.state.CoreUtils
import java.util.Date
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
import watermark.widget.header.BaseHeaderView
import cleanheader.CleanHeaderTwoView

class CleanTemplate2View(context: Context) : BaseWatermarkView<CleanModel2>(context, null, 0) {

    private val binding: LinearRecyclerBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_6, this)

        // Builds the exception that names the missing view's resource, for the checks below.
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
        // tv_company_title is only checked for presence, so the layout must still contain it.
        ViewBindings.findChildViewById<TextView>(this, R.id.tv_company_title)
            ?: throw missingView(R.id.tv_company_title)
        binding = LinearRecyclerBinding(this, linearOne, linearTwo, recyclerView, textView)
        recyclerView.adapter = adapter
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return CleanHeaderTwoView(context = context)
    }

    override val viewModel: WatermarkViewModel<CleanModel2> get() {
        return ViewModelProvider(this).get(CleanRecordPresenter::class.java)
    }

    /**
     * Names the content row as the header's parent, which matches the lookup of linearTwo[0]
     * below.
     */
    override val headerViewParent: ViewGroup get() = binding.linearTwo


    override fun updateList(uiState: WatermarkUiState<CleanModel2>) {
        super.updateList(uiState)
        // An empty data list hides the recycler instead of leaving an empty gap.
        binding.recyclerView.visibility =
            if (uiState.dataList.isEmpty()) View.GONE else View.VISIBLE
        binding.linearOne.visibility =
            if (uiState.data.organization.isNotHidden()) View.VISIBLE else View.GONE
        // An empty organization name shows the hint string instead.
        binding.textView.text = uiState.data.organization.content.ifEmpty { getString3(R.string.organization_name_tip) }

        // If the content row's first child is not a CleanHeaderTwoView, nothing below runs.
        val headerView = binding.linearTwo[0] as? CleanHeaderTwoView ?: return
        // All three time texts and the divider share one visibility and are shown only when the
        // time passes hasTime.
        headerView.binding.textOne.visibility =
            if (uiState.time.isValid()) VISIBLE else GONE
        headerView.binding.textTwo.visibility =
            if (uiState.time.isValid()) VISIBLE else GONE
        headerView.binding.textThree.visibility =
            if (uiState.time.isValid()) VISIBLE else GONE
        headerView.binding.divider.visibility =
            if (uiState.time.isValid()) VISIBLE else GONE

        // The timestamp is read as epoch milliseconds and formatted even while it is hidden: HH:mm
        // gives a 24-hour time such as 14:05, EEEE gives the weekday name, and the last text gets
        // the full date.
        uiState.time.data.also { calendar ->
            headerView.binding.textOne.text = CoreUtils.formatDate(Date(calendar), "HH:mm")
            headerView.binding.textTwo.text = CoreUtils.formatDate(Date(calendar), "EEEE")
            headerView.binding.textThree.text = CoreUtils.formatDate(Date(calendar), "yyyy-MM-dd")
        }
        headerView.binding.radiusText.text =
            uiState.data.title.content

    }

}
