/*
 * Maps a VIP detail model's status to one of three areas on screen: the loading frame, the error
 * layout or the pay group. For Loading, Success and Error it shows exactly one of the three and
 * hides the other two; any other status leaves the views unchanged. On Success with non-empty
 * data, it also puts a new MemberNormalFragment into the pay group.
 */
package memberpage

import app.common.util.ViewUtils2
import com.syderia.member.model.VipDetailModel
import com.syderia.member.model.VipStatus
import com.syderia.member.page.MemberActivity
import app.member.MemberNormalFragment
import com.tjdgyh.camera.pangu.R

/**
 * 状态UI展示函数
 * 根据不同的VIP状态显示对应的UI界面
 */
class ShowStatusUiFunction(private val activity: MemberActivity) : (VipDetailModel) -> Unit {
    override fun invoke(model: VipDetailModel) {
        when (model.status) {
            VipStatus.Loading -> {
                // 显示加载UI
                ViewUtils2.show(activity.binding.flLoading)
                ViewUtils2.hide(activity.binding.layoutMemberError.root)
                ViewUtils2.hide(activity.binding.clPayGroup)
            }

            VipStatus.Success -> {
                // 显示支付UI
                ViewUtils2.hide(activity.binding.flLoading)
                ViewUtils2.hide(activity.binding.layoutMemberError.root)
                ViewUtils2.show(activity.binding.clPayGroup)

                // 有数据时加载支付页面
                val skuData = model.data
                // Null or empty data leaves the pay group visible but with no fragment added; each
                // non-empty success replaces any earlier fragment with a new one.
                skuData?.takeUnless { it.isEmpty() }?.let {
                    MemberNormalFragment().also {
                        // commitAllowingStateLoss lets the replace run even after the activity
                        // state is saved, but the change may be lost if that state is restored.
                        activity.supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.cl_pay_group, it)
                            .commitAllowingStateLoss()
                    }
                }
            }

            VipStatus.Error -> {
                // 显示错误UI
                ViewUtils2.hide(activity.binding.flLoading)
                ViewUtils2.show(activity.binding.layoutMemberError.root)
                ViewUtils2.hide(activity.binding.clPayGroup)
            }

            else -> {}
        }
    }
}
