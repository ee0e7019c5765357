package app.coroutine

import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

object ImmersionSetup {
    /**
     * Sets up a bottom-sheet dialog's window: with keyboardEnable the sheet moves above the soft keyboard.
     */
    fun setup(
        fragment: DialogFragment,
        keyboardEnable: Boolean,
        keyboardMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN,
    ) {
        ImmersionBar.with(fragment).keyboardEnable(keyboardEnable, keyboardMode).init()
    }

    /** Sets up the bars for a page fragment (the preview dialog's tabs). */
    fun initFragment(fragment: Fragment) {
        ImmersionBar.with(fragment).keyboardEnable(true).init()
    }
}
