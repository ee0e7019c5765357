package address

import com.google.gson.reflect.TypeToken
import model.AddressItem2

/**
 * Keeps List<AddressItem2> as a runtime type so Gson can deserialize the generic list.
 */
class FlashMode : TypeToken<List<AddressItem2>>()
