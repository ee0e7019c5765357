/*
 * Turns each edit of the search field into a search request on the activity's view model, always
 * scoped to the current city. An edit is dropped when the activity's isSearching flag is set (the
 * flag is cleared, so only that one edit is lost), when the text is null or empty, or when it
 * equals the stored keyword.
 */
package addresschange

import android.text.Editable
import android.text.TextWatcher
import com.syderia.location.ui.change.AddressChangeActivity

class AddressTextWatcher(private val addressChangeActivity: AddressChangeActivity) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        with(addressChangeActivity) {
            if (isSearching) {
                isSearching = false
                return
            }

            if (s.isNullOrEmpty()) {
                return
            }

            val word = s.toString()
            if (keyword == word) {
                return
            }

            val addressState = this.addressState
            // When district and city are equal, the district is put before the word: district and
            // city "Foo" with word "park" sends "Foopark".
            if (addressState.district == addressState.city) {
                viewModel.requestSearch(
                    "${addressState.district}$word",
                    addressState.city
                )
            } else {
                viewModel.requestSearch(
                    word,
                    addressState.city
                )
            }
        }
    }
}
