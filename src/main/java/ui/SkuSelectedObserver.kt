package ui

import androidx.lifecycle.Observer
import com.tools.pay.Sku

/**
 * Hands each selected SKU to [onSelected].
 */
class SkuSelectedObserver(private val onSelected: (Sku?) -> Unit) : Observer<Sku?> {
    override fun onChanged(value: Sku?) = onSelected(value)
}
