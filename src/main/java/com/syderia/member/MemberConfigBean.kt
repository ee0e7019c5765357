/*
 * Bundles identifiers, a logging flag, a version name and optional report callbacks into one
 * value.
 */
package com.syderia.member

import androidx.annotation.Keep

/**
 * Only isIbu and appName have no defaults, so every construction must supply them.
 */
@Keep
data class MemberConfigBean(
    val wxAppId: String = "",
    val channel: String = "",
    val androidId: String = "",
    val loggable: Boolean = false,
    val appVersionName: String? = null,
    val onReport: ((String, Map<String, Any?>) -> Unit)? = null,
    val onPayReport: ((String) -> Unit)? = null,
    val isIbu: () -> Boolean,
    val appName: String,
)
