/*
 * Pushes each PuzzleModel into the edit dialog's views: it selects the matching column icon, shows
 * the total count and its description, and sets which count buttons are enabled.
 */
package app.puzzle

import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.model.PuzzleModel

class BindUiStateCollector(private val fragment: PuzzleEditDialog) {

    fun emit(value: PuzzleModel) {
        val binding = fragment.binding
        // At most one of the four icons is selected, and a columCount outside 1 to 4 selects none.
        binding.ivColumn1.isSelected = value.columCount == 1
        binding.ivColumn2.isSelected = value.columCount == 2
        binding.ivColumn3.isSelected = value.columCount == 3
        binding.ivColumn4.isSelected = value.columCount == 4
        binding.tvTotalCount.text = value.totalCount.toString()
        binding.tvCountDesc.text = fragment.getString(R.string.str_count_setting_desc, value.totalCount)
        binding.btnReduce.isEnabled = value.totalCount >= 1
        binding.btnAdd.isEnabled = value.totalCount <= 20
    }
}
