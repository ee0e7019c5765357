/*
 * Shows the member SKU list for ordinary users. onCreateView inflates the layout and stores the
 * binding, then onViewCreated wires the agree toggle and the list, and feeds the adapter from the
 * shared model's vip detail LiveData. The agree toggle is also refreshed from MemberPrefs whenever
 * a MemberEvent arrives on the main thread.
 */
package app.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import annotations.AutoRegister
import app.base.ui.BindingListAdapter
import app.common.util.getColor
import app.member.binding.MemberNormalBinding
import app.watermark.model.VipSkuAdapter
import com.tjdgyh.camera.pangu.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 普通用户界面
 */
@AutoRegister
class MemberNormalFragment : MemberBaseFragment(){

    lateinit var binding: MemberNormalBinding

    /**
     * Built on first access in onViewCreated; every item tap calls memberModel.onPurchaseClick,
     * and the tapped item is not passed along.
     */
    private val draftAdapter: VipSkuAdapter by lazy {
        VipSkuAdapter().apply {
            // 列表项回调
            itemCallback = { memberModel.onPurchaseClick() }
        }
    }

    private val isIbu: Boolean by lazy { (MemberConfigHolder.config?.channel == "vivo" && MemberConfigHolder.config?.isIbu?.invoke() == false) }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_member_normal, container, false)
        binding = MemberNormalBinding.bind(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvVipRule.highlightColor = getColor(android.R.color.transparent)



        binding.ivUserSelect.setOnClickListener(AgreeToggleClickListener(binding.ivUserSelect, this))

        binding.rvVip.addItemDecoration(SkuRowSpacing())
        binding.rvVip.adapter = draftAdapter
        // Each emission replaces the whole list with the first element of each pair in data, and a
        // null data gives an empty list; tying the observer to viewLifecycleOwner stops updates
        // once the view is destroyed.
        memberModel.getVipDetailLiveData().observe(viewLifecycleOwner) { model ->
            draftAdapter.setList(model.data.orEmpty().map { it.first })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAgreeButton(event: MemberEvent) {
        // An event can arrive before onCreateView has set the binding, and this check avoids
        // touching the unset lateinit.
        if (this::binding.isInitialized) {
            binding.ivUserSelect.isSelected = MemberPrefs.agreeButton
        }
    }

}
