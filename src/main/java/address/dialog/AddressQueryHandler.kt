/*
 * Handles a picked province code by launching AddressListLoader in the popup view model's scope,
 * so the load is bound to that scope's lifetime.
 */
package address.dialog

import androidx.lifecycle.viewModelScope
import com.syderia.location.ui.change.dialog.AddressChangePopup
import kotlinx.coroutines.launch

class AddressQueryHandler(private val popup: AddressChangePopup) : (String) -> Unit {

    override fun invoke(provinceCode: String) {
        this.popup.viewModel.viewModelScope.launch {
            AddressListLoader(this@AddressQueryHandler.popup, provinceCode).load()
        }
    }
}
