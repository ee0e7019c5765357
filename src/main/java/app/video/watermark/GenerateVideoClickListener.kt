/*
 * Handles taps on the share button: a tap more than 300 ms after the last time recorded on the
 * view, or any tap on a checkable view, records the new time and runs ShareVideoJob for the
 * fragment.
 */
package app.video.watermark

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.trackLastClickTime
import app.common.util.updateLastClickTime

class GenerateVideoClickListener(
    view: TextView,
    val fragment: VideoWatermarkEditFragment
) : View.OnClickListener {

    val view: View = view

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // Ignore repeated taps within 300 ms, except on checkable views
        if (currentClickTime - view.trackLastClickTime() > 300L ||
            view is Checkable
        ) {
            view.updateLastClickTime(currentClickTime)
            ShareVideoJob(fragment).run()
        }
    }

}
