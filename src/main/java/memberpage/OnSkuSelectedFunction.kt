/*
 * Callback that takes the selected SKU, which may be null; the let block runs only for a non-null
 * SKU.
 */
package memberpage

import com.tools.pay.Sku
import com.syderia.member.page.MemberActivity

/**
 * SKU选中回调函数
 */
class OnSkuSelectedFunction(private val activity: MemberActivity) : (Sku?) -> Unit {
    override fun invoke(sku: Sku?) {
        sku?.let {
        }
    }
}
