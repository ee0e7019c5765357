// Stand-in for the com.tools.pay billing SDK: a fixed SKU catalogue and no payment service; every purchase fails and the user stays unpaid (only a test's own setUser call changes it).
package com.tools.pay

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object Pay {

    var logger: ((String) -> Unit)? = null

    /** The member page's SKUs by page name ("page1", "page2"). */
    val skuListsByPage: Map<String, List<Sku>> = mapOf(
        "page1" to listOf(
            Sku("vip_month", "连续包月", 1800, 1800, 30, "每月", 2, false),
            Sku("vip_year", "年度会员", 6800, 6800, 365, "每年", 1, false),
            Sku("vip_forever", "永久会员", 12800, 12800, 36500, "永久", 1, false),
        ),
        "page2" to listOf(
            Sku("vip_month_trial", "连续包月", 100, 1800, 3, "每月", 2, true),
            Sku("vip_year", "年度会员", 6800, 6800, 365, "每年", 1, false),
        ),
    )

    private val user = MutableStateFlow<User?>(null)

    /** The signed-in user; null while nobody is signed in. */
    val userFlow: StateFlow<User?> = user.asStateFlow()

    /** There is no payment service here: the answer is always "not paid". */
    fun purchase(sku: Sku, onResult: (paid: Boolean) -> Unit) {
        logger?.invoke("Pay: purchase ${sku.id} failed: no payment service")
        onResult(false)
    }

    @VisibleForTesting
    fun setUser(user: User?) {
        this.user.value = user
    }
}
