/*
 * Reacts only when a Baidu map move finishes: it logs the new target and posts a StatusChangeTask
 * with that status to the activity's UI thread.
 */
package addresschange

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.syderia.location.ui.change.AddressChangeActivity
import util.log.Logger

class MapStatusListener(
    private val activity: AddressChangeActivity) : BaiduMap.OnMapStatusChangeListener
{
    override fun onMapStatusChangeStart(status: MapStatus?) {}
    override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {}
    override fun onMapStatusChange(status: MapStatus?) {}
    override fun onMapStatusChangeFinish(status: MapStatus?) {
        Logger.dTag( "AddressChangeActivity"){"onMapStatusChangeFinish： ${status?.target}"}
        // status may be null and is passed on unchanged.
        activity.runOnUiThread(StatusChangeTask(activity, status))
    }
}
