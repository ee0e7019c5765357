/*
 * Sets the size dialog's seek bar progress from each emitted size ratio.
 */
package ui.logo

import app.common.util.ValueHolder

class SizeProgressUpdater(val dialog: LogoSizeChangeDialog) : suspend (ValueHolder<Float>) -> Unit {

    override suspend fun invoke(t: ValueHolder<Float>) {
        val value = t.value
        dialog.binding.apply {
            // This reverses SizeSeekBarListener's mapping: ratio 1.25 gives 0.75 * 100 / 1.5 = 50,
            // and toInt truncates toward zero.
            seekBar.progress = (((value - 0.5f) * 100) / 1.5f).toInt()
        }
    }
}
