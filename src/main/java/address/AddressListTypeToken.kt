/*
 * Carries the List<AddressItem2> type so Gson can deserialize address lists.
 */
package address

import com.google.gson.reflect.TypeToken
import address.model.AddressItem2

class AddressListTypeToken : TypeToken<List<AddressItem2>>()
