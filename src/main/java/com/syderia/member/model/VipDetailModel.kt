/*
 * Holds the VIP detail load status and its member-detail and SKU pairs.
 */
package com.syderia.member.model

import androidx.annotation.Keep
import com.tools.pay.Sku
import app.member.MemberDetailBean

@Keep
data class VipDetailModel(
    val status: VipStatus = VipStatus.Empty,
    val data: List<Pair<MemberDetailBean, Sku>>? = emptyList()
)
