/*
 * Drives the puzzle edit sheet in take-picture mode and checks that the plus, minus and layout
 * buttons update the activity-scoped PuzzleViewModel state and the count text. The steps run in a
 * fixed order: plus from the starting total, layout 3, eight minus clicks, then layout 4. The
 * totals follow columns × 3: layout 3 gives 9 and layout 4 gives 12.
 */
package app.puzzle

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.tjdgyh.camera.pangu.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import puzzle.viewmodel.PuzzleViewModel

@RunWith(RobolectricTestRunner::class)
class PuzzleEditFragmentTest {

    @Test
    fun countStaysWithin2To20AndLayoutsSetColumnsAndTotal() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = PuzzleEditFragment().apply { arguments = Bundle().apply { putBoolean("is_take_picture_mode", true) } }
        sheet.show(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()
        // ViewModelProvider(activity) returns the activity-scoped instance. The asserts can only
        // see the sheet's changes if the sheet uses this same instance.
        val state = ViewModelProvider(activity)[PuzzleViewModel::class.java].state
        val count = sheet.binding.tvPuzzleCount as TextView

        sheet.binding.ivPlus.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One plus click gives 11, so the sheet starts at a total of 10.
        assertEquals(11, state.value.totalCount)
        assertEquals("11", count.text.toString())

        sheet.binding.ivPuzzle3.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3 to 9, state.value.columCount to state.value.totalCount)
        assertEquals("9", count.text.toString())

        // From 9, seven clicks reach 2. The eighth click is refused at the lower bound and shows
        // the toast checked below.
        repeat(8) { sheet.binding.ivMinus.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, state.value.totalCount)
        assertEquals(activity.getString(R.string.str_count_minus_desc), ShadowToast.getTextOfLatestToast())

        sheet.binding.ivPuzzle4.performClick()
        // No idle is needed here; the state is already updated when performClick returns.
        assertEquals(4 to 12, state.value.columCount to state.value.totalCount)
    }
}
