/*
 * Applies a pick from the popup: it flags searching, keeps the item as popupHolder and its key as
 * searchText, shows its title in the search box, then redraws the list.
 */
package addresschange

import address.model.AddressItem2
import app.picker.AddressAdapter
import com.syderia.location.ui.change.AddressChangeActivity

class SelectLocationHandler(
    private val activity: AddressChangeActivity,
    private val adapter: AddressAdapter
) : (AddressItem2) -> Unit {
    /**
     * 弹出框 主动点击、切换
     */
    override fun invoke(item: AddressItem2) {
        activity.isSearching = true
        activity.popupHolder = item
        activity.searchText = item.key
        // 设置内容防止 输入框 触发正在搜索
        activity.binding.etSearch.setText(item.title)
        adapter.notifyDataSetChanged()
    }
}
