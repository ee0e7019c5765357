/*
 * Holds a logo with its switch type; editable defaults to the current LogoState show flag, read
 * whenever that argument is omitted.
 */
package com.syderia.model.state

import androidx.annotation.Keep
import com.syderia.model.LogoInfo
import app.logo.state.LogoState

@Keep
data class LogoControlInfo(
    val data: LogoInfo = LogoInfo(),
    val switchType: Int = 1,
    val editable: Boolean = LogoState.logoInfo.value.show,
)
