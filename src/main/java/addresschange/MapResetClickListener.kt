/*
 * Resets the address map after a 300 ms debounce. It clears the activity's map, zooms to 16 and
 * recentres on currentLatLng. It then reverse-geocodes that point and puts the keyword back in the
 * search box, or empty text when the keyword is null.
 */
package addresschange

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.util.ViewUtils2
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.syderia.location.ui.change.AddressChangeActivity
import databinding.ActivityAddressChangeBinding

class MapResetClickListener(
    view: ImageView,
    private val activity: AddressChangeActivity,
    private val binding: ActivityAddressChangeBinding
) : View.OnClickListener {
    private val view: View = view
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // This is the same gate as the other buttons: strictly over 300 ms, or a Checkable view.
        if (currentTime - ViewUtils2.getLastClickTime(view) > 300 || view is Checkable) {
            ViewUtils2.setLastClickTime(view, currentTime)
            // A null baiduMap skips only the three map calls; reverse geocoding and the search
            // text reset still run.
            val resetView = view as ImageView
            
            // 清除当前标记
            activity.baiduMap?.clear()
            
            // 重置地图缩放级别
            activity.baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomTo(16f))
            
            // 移动到当前坐标
            activity.baiduMap?.setMapStatus(MapStatusUpdateFactory.newLatLng(activity.currentLatLng))
            
            // 重新进行逆地理编码以更新地址信息
            activity.viewModel.reverseGeocode(activity.currentLatLng)
            
            // 恢复搜索框文字
            binding.etSearch.setText(activity.keyword ?: "")
        }
    }
}
