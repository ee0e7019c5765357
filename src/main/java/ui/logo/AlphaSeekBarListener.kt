/*
 * Writes seek bar moves into the shared logo state as the logo alpha.
 */
package ui.logo

import android.widget.SeekBar
import app.logo.state.LogoState
import kotlinx.coroutines.flow.update

class AlphaSeekBarListener : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 40 gives alpha 0.4. Changes made in code are written too, since fromUser is not
        // checked.
        val alpha = progress / 100f
        LogoState.logoInfo.update { it.copy(alpha = alpha) }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
