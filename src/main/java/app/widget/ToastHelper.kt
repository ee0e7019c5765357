package app.widget

import android.content.Context
import android.widget.Toast

object ToastHelper {

    /**
     * A plain Toast with [text] for [duration] (Toast.LENGTH_SHORT or LENGTH_LONG); the caller shows it.
     */
    fun show(context: Context, duration: Int, text: CharSequence): Toast =
        Toast.makeText(context, text, duration)
}
