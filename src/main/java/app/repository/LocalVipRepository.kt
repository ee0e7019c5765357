package app.repository

import app.member.MemberDetailBean
import com.tools.pay.Pay
import com.tools.pay.Sku
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The member SKUs and purchases, answered by the billing SDK (com.tools.pay).
 */
class LocalVipRepository {

    /**
     * The member page's SKUs, each with the detail its row shows; the first is selected.
     */
    fun fetchSkus(): ArrayList<Pair<MemberDetailBean, Sku>> =
        Pay.skuListsByPage[PAGE].orEmpty().mapIndexedTo(ArrayList()) { index, sku ->
            MemberDetailBean(
                name = sku.name,
                discountPrice = sku.price,
                price = sku.subPrice,
                trialPrice = if (sku.canTrial) sku.price else null,
                vipType = sku.priceType,
                detail = sku.periodName,
                days = sku.days,
                channel = 0,
                trialDays = if (sku.canTrial) sku.days else 0,
                skuType = sku.priceType,
                external = null,
                isOnTrial = sku.canTrial,
                isSelect = index == 0,
            ) to sku
        }

    /**
     * Buys [sku]; true only when the billing reports it paid.
     */
    suspend fun purchase(sku: Sku): Boolean = suspendCoroutine { cont ->
        Pay.purchase(sku) { paid -> cont.resume(paid) }
    }

    /**
     * Renews the subscription of [account]; an empty account is refused without asking the billing.
     */
    suspend fun reNewBuy(account: String, pwd: String): Boolean {
        if (account.isEmpty()) return false
        val sku = Pay.skuListsByPage[PAGE].orEmpty().firstOrNull { it.priceType == 2 } ?: return false
        return purchase(sku)
    }

    private companion object {
        const val PAGE = "page1"
    }
}
