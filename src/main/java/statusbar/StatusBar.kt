package statusbar

import android.app.Activity
import androidx.fragment.app.DialogFragment
import com.gyf.immersionbar.ImmersionBar

/**
 * With [enable], the screen lies under a transparent status bar whose text is dark or light.
 */
fun Activity.setStatusBar(enable: Boolean, darkStatusBarText: Boolean) {
    if (enable) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(darkStatusBarText).init()
    }
}

/**
 * The same for a dialog's own window.
 */
fun DialogFragment.setStatusBar(enable: Boolean, darkStatusBarText: Boolean) {
    if (enable) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(darkStatusBarText).init()
    }
}
