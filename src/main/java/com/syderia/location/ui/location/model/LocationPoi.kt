/*
 * Holds one point of interest, with a nullable name and address, an id, and selection and label
 * flags.
 */
package com.syderia.location.ui.location.model

import androidx.annotation.Keep

@Keep
data class LocationPoi(
    val name: String? = "",
    val addr: String? = "",
    val id: String = "",
    val isSelected: Boolean = false,
    val hasLabel: Boolean = false
)
