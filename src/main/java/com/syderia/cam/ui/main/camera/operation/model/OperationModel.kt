/*
 * Describes one operation entry: a title, a drawable resource id, an integer type and a selection
 * flag that defaults to false.
 */
package com.syderia.cam.ui.main.camera.operation.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class OperationModel(
    val title: String,
    @DrawableRes
    val resId: Int,
    val type: Int,
    val isSelected: Boolean = false
)
