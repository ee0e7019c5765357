/*
 * Sets the given layout to GONE, so it takes no space, when the posted runnable runs.
 */
package memberpage

import android.view.View

/**
 * 隐藏布局的Runnable，用于延时隐藏Toast等
 */
class HideLayoutRunnable(private val layout: androidx.constraintlayout.widget.ConstraintLayout) : Runnable {
    override fun run() {
        layout.visibility = View.GONE
    }
}
