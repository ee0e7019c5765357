/*
 * Property reference for PuzzleModel.columCount; get casts its receiver to PuzzleModel, so any
 * other receiver throws ClassCastException.
 */
package app.puzzle

import app.common.check.PropertyReference
import com.syderia.cam.ui.puzzle.model.PuzzleModel

class ColumnCountProperty : PropertyReference(PuzzleModel::class.java, "columCount", "getColumCount()I") {
    override fun get(receiver: Any?): Any = (receiver as PuzzleModel).columCount

    companion object {
        @JvmField
        val INSTANCE = ColumnCountProperty()
    }
}
