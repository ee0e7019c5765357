package ui

import androidx.lifecycle.Observer

/**
 * Hands the time of each failure to [onError].
 */
class NetErrorObserver(private val onError: (Long) -> Unit) : Observer<Long> {
    override fun onChanged(value: Long) = onError(value)
}
