/*
 * Writes seek bar moves into the shared logo state as the logo size ratio.
 */
package ui.logo

import android.widget.SeekBar
import app.logo.state.LogoState
import kotlinx.coroutines.flow.update

class SizeSeekBarListener : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Maps progress 0..100 to a size ratio of 0.5..2.0
        val size = 0.5f + progress * 1.5f / 100
        // Progress 50 gives 0.5 + 75 / 100 = 1.25, which is stored as sizeRatio in
        // LogoState.logoInfo.
        LogoState.logoInfo.update { it.copy(sizeRatio = size) }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
