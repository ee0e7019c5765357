package com.syderia.member.model

import androidx.annotation.Keep
import com.syderia.member.Sku
import app.member.MemberDetailBean

@Keep
data class VipDetailModel(
    val status: VipStatus = VipStatus.Empty,
    val data: List<Pair<MemberDetailBean, Sku>>? = emptyList()
)
