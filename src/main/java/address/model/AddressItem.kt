package address.model

import androidx.annotation.Keep

/**
 * A province/city row of the address popup, and the place the address change screen searches in.
 */
@Keep
data class AddressItem(
    val code: String = "",
    val name: String = "",
    val title: String = "",
    val province: String = "",
    val city: String = "",
    val district: String = "",
    val address: String = ""
)
