/*
 * Puts a new fragment into the activity's container each time the selected tab index changes.
 * Index 0 shows the puzzle fragment, 1 the photo fragment and 2 the video recording fragment. The
 * fragment's class name is used as its tag.
 */
package ui.main.binding

import app.common.util.ValueHolder
import app.common.util.replaceFragment
import app.photo.PhotoFragment
import app.puzzle.PuzzleFragment
import app.video.bind.VideoRecordFragment
import com.syderia.cam.ui.main.MainActivity

class TabFragmentSwitcher(private val activity: MainActivity) {
    fun update(newTabIndex: ValueHolder<Int>) {
        val fragment = when (newTabIndex.value) {
            0 -> {
                PuzzleFragment()
            }
            1 -> {
                PhotoFragment()
            }
            2 -> {
                VideoRecordFragment()
            }
            else -> {
                // Any index other than 0, 1 or 2, such as −1 or 3, falls back to the photo
                // fragment.
                PhotoFragment()
            }
        }
        activity.replaceFragment(
            activity.binding.fragmentContainer.id,
            fragment,
            fragment.javaClass.name,
        )
    }
}
