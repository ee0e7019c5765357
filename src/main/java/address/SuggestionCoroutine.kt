/*
 * Converts a suggestion-service result into AddressItem2 entries and emits them on the ViewModel's
 * suggestionsFlow. A null suggestion list yields no items and no emission. Province is always
 * empty and distance always 0, while a missing uid, key, city or address becomes an empty string.
 */
package address

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.sug.SuggestionResult
import address.model.AddressItem2

suspend fun SuggestionCoroutine(suggestionResult: SuggestionResult, viewModel: AddressChangeViewModel) {
    val suggestions = ArrayList<AddressItem2>()
    for (suggestion in suggestionResult.allSuggestions ?: ArrayList<SuggestionResult.SuggestionInfo>()) {
        val province = ""
        val city = suggestion.city ?: ""
        val district = suggestion.adCode.toString()
        val key = suggestion.uid ?: ""
        val title = suggestion.key ?: ""
        val subtitle = suggestion.address ?: ""
        val distance = 0
        // A suggestion without a point gets NaN coordinates, so code reading pt has to check for
        // them.
        val pt = suggestion.pt ?: LatLng(Double.NaN, Double.NaN)

        // With three suggestions, collectors receive lists of sizes 1, 2 and 3 in turn.
        suggestions.add(
            AddressItem2(
                province = province,
                city = city,
                district = district,
                key = key,
                title = title,
                subtitle = subtitle,
                distance = distance,
                pt = pt,
            )
        )
        // The list so far is emitted again after every added suggestion, each time as its own copy
        viewModel.suggestionsFlow.emit(suggestions.toList())
    }
}
