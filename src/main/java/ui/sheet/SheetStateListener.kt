/*
 * Bottom-sheet callback whose handlers do nothing; subclasses may override onSlide, but
 * onStateChanged is final.
 */
package ui.sheet

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

open class SheetStateListener : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    final override fun onStateChanged(bottomSheet: View, newState: Int) {
    }
}
