/*
 * Builds a FestivalViewModel with the given title when the requested class accepts it, and throws
 * IllegalArgumentException for any other class.
 */
package app.watermark.festival

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FestivalViewModelFactory(private val title: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(FestivalViewModel::class.java))
            return FestivalViewModel(title) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
