/*
 * Closed set of states for loading VIP detail data.
 */
package com.syderia.member.model

sealed class VipStatus {
    object Loading : VipStatus()
    object Empty : VipStatus()
    object Error : VipStatus()
    object Success : VipStatus()
}
