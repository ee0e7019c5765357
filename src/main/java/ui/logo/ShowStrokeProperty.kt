/*
 * Extracts LogoInfo's showStroke flag for the edit dialog's stroke button.
 */
package ui.logo

import com.syderia.model.LogoInfo

object ShowStrokeProperty {
    fun get(logoState: LogoInfo) = logoState.showStroke
}
