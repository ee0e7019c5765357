// Stand-in for com.tools.pay's Sku: one product of the billing stand-in's fixed catalogue (prices in fen).
package com.tools.pay

data class Sku(
    val id: String,
    val name: String,
    /** Price to pay now; for a trial SKU the trial price. */
    val price: Long,
    /** Price of each renewal period. */
    val subPrice: Long,
    /** Days the price buys; for a trial SKU the trial days. */
    val days: Int,
    /** The renewal period, as in "每月". */
    val periodName: String,
    /** 1 one-off, 2 renewing subscription. */
    val priceType: Int,
    val canTrial: Boolean,
)
