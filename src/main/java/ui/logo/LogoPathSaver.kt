/*
 * Picker callback that stores the chosen path as LogoState's logo URL.
 */
package ui.logo

import app.logo.state.LogoState

object LogoPathSaver: (String) -> Unit {
    override fun invoke(event: String) {
        LogoState.setLogoUrl(event)
    }
}
