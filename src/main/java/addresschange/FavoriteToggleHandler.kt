/*
 * Toggles an address row's favourite. If the item key has no stored favourite id, it adds a
 * FavoritePoiInfo built from the item; otherwise it deletes that favourite. Either way it then
 * redraws the whole adapter.
 */
package addresschange

import address.AddressChangeViewModel
import address.model.AddressItem2
import app.picker.AddressAdapter
import com.baidu.mapapi.favorite.FavoriteManager
import com.baidu.mapapi.favorite.FavoritePoiInfo
import com.syderia.location.ui.change.AddressChangeActivity

class FavoriteToggleHandler(
    private val activity: AddressChangeActivity,
    private val adapter: AddressAdapter
) : (AddressItem2) -> Unit {
    override fun invoke(item: AddressItem2) {
        // The lookup key is item.key, which is the same value written as uid when adding.
        val favoriteId = AddressChangeViewModel.findFavoriteId(item.key)
        if (favoriteId.isEmpty()) {
            // 如果 ID 不存在，添加收藏
            FavoriteManager.getInstance().add(
                FavoritePoiInfo()
                    .poiName(item.title)
                    .uid(item.key)
                    .addr(item.subtitle)
                    .pt(item.pt))
        } else {
            // 否则删除收藏
            FavoriteManager.getInstance().deleteFavPoi(favoriteId)
        }
        // 强制刷新收藏
        adapter.notifyDataSetChanged()
    }


}
