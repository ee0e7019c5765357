/*
 * Holds display and price extras for a membership SKU; the fields are read-only, with defaults of
 * null and 0 set in code.
 */
package app.member

class MemberDetailExtraInfo {
    val skuDesc: String? = null

    val skuLabel: String? = null

    val showPrice: Long = 0L

    val subscribePrice: Long = 0L

    /**
     * Equality checks only skuDesc and skuLabel; showPrice and subscribePrice are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MemberDetailExtraInfo) return false

        if (skuDesc != other.skuDesc) return false

        if (skuLabel != other.skuLabel) return false

        return true
    }

    /**
     * The hash mixes all four fields with multiplier 31, and a null string counts as 0.
     */
    override fun hashCode(): Int {
        val base = if (null != skuDesc) skuDesc.hashCode() else 0
        var result = base * 31 + (if (null != skuLabel) skuLabel.hashCode() else 0)
        result = result * 31 + showPrice.hashCode()
        return result * 31 + subscribePrice.hashCode()
    }

    override fun toString(): String {
        return "MemberDetailExtraInfo(skuDesc=$skuDesc, skuLabel=$skuLabel, showPrice=$showPrice, subscribePrice=$subscribePrice)"
    }
}
