/*
 * Opens PuzzleEditFragment as a take-picture-mode dialog owned by the puzzle fragment.
 */
package app.puzzle

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.ViewUtils2

class TakePictureClickListener(
    private val view: TextView,
    private val fragment: PuzzleFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms unless the view is checkable
        if (now - ViewUtils2.getLastClickTime(view) > 300 || view is Checkable) {
            ViewUtils2.setLastClickTime(view, now)
            val dialog = PuzzleEditFragment()
            val bundle = Bundle().apply { putBoolean("is_take_picture_mode", true) }
            dialog.arguments = bundle
            // Unlike CameraPickerClickListener, this makes no share check and uses the child
            // fragment manager, so the dialog belongs to the fragment rather than the activity.
            dialog.show(fragment.childFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
