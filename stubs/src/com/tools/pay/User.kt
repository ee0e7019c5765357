// Stand-in for com.tools.pay's User: the signed-in account as the billing stand-in knows it.
package com.tools.pay

data class User(
    val name: String?,
    val avatar: String?,
    val vip: Boolean = false,
)
