package ui

import androidx.lifecycle.Observer

/**
 * Hands each loading flag to [onLoading].
 */
class LoadingDialogObserver(private val onLoading: (Boolean) -> Unit) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = onLoading(value)
}
