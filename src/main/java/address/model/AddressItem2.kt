package address.model

import androidx.annotation.Keep
import com.baidu.mapapi.model.LatLng

/**
 * A place row of the address change screen (nearby POI, suggestion, favourite or history).
 */
@Keep
data class AddressItem2(
    val province: String = "",
    val city: String = "",
    val district: String = "",
    val key: String = "",
    val title: String = "",
    val subtitle: String = "",
    val distance: Int = 0,
    val pt: LatLng = LatLng(0.0, 0.0)
)
