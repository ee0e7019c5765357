/*
 * Shows the third clean watermark: a CleanHeaderThreeView title, a WatermarkTextAdapter list and a
 * rounded organization row. Views are bound by ID in init, which throws if one is missing.
 * updateList runs the base update and then sets visibility and texts from the state.
 */
package watermark.clean

import app.watermark.helper.isNotHidden
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.tjdgyh.camera.pangu.R
import com.syderia.common.widget.radiusview.RadiusLinearLayout
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.UnTouchRecyclerView
import com.syderia.widget.clean.model.CleanModel3
import app.common.util.getString3
import app.binding.RadiusLinearRecyclerBinding
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import app.watermark.WatermarkTextAdapter
import watermark.widget.header.BaseHeaderView
import cleanheader.CleanHeaderThreeView

class CleanTemplate3View(context: Context) : BaseWatermarkView<CleanModel3>(context, null, 0) {

    private val binding: RadiusLinearRecyclerBinding

    init {
        // Inflating into this view attaches the layout, so the lookups below search its children.
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_7, this)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val radiusLinear = ViewBindings.findChildViewById<RadiusLinearLayout>(this, R.id.ll_company)
            ?: throw missingView(R.id.ll_company)
        val recyclerView = ViewBindings.findChildViewById<UnTouchRecyclerView>(this, R.id.recycler_view)
            ?: throw missingView(R.id.recycler_view)
        val textView = ViewBindings.findChildViewById<TextView>(this, R.id.tv_company_name)
            ?: throw missingView(R.id.tv_company_name)
        // The title view is only checked for presence; the binding does not keep it.
        ViewBindings.findChildViewById<TextView>(this, R.id.tv_company_title)
            ?: throw missingView(R.id.tv_company_title)
        binding = RadiusLinearRecyclerBinding(this, radiusLinear, recyclerView, textView)
        recyclerView.adapter = adapter
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return CleanHeaderThreeView(context = context)
    }

    override val viewModel: WatermarkViewModel<CleanModel3> get() {
        return ViewModelProvider(this).get(CleanModel3Presenter::class.java)
    }

    override fun updateList(uiState: WatermarkUiState<CleanModel3>) {
        super.updateList(uiState)
        // An empty data list removes the recycler from the layout.
        binding.recyclerView.visibility =
            if (uiState.dataList.isEmpty()) View.GONE else View.VISIBLE

        // The header is expected as this view's first child. When it is not, the function returns
        // here and the organization row keeps its previous visibility and text.
        val headerView = getChildAt(0) as? CleanHeaderThreeView ?: return
        headerView.binding.radiusText.text =
            uiState.data.title.content

        // The row is hidden when isNotHidden is false for the organization entry.
        binding.radiusLinear.visibility =
            if (uiState.data.organization.isNotHidden()) View.VISIBLE else View.GONE

        // An empty organization name falls back to the company name hint.
        binding.textView.text = uiState.data.organization.content.ifEmpty { getString3(R.string.company_name_tips) }
    }
}
