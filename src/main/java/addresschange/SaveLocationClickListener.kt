/*
 * Confirms the chosen place when the save button is tapped. If the popupHolder's key is new, the
 * place is added to the in-memory history, and the whole history is written as JSON to a file
 * under the app's files directory. The place is then turned into a WatermarkLocationInfo, stored
 * in LocationStore as a manual choice and announced with a LocationChangedEvent. It is also set as
 * the activity result before the screen closes.
 */
package addresschange

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import api.LocationChangedEvent
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.common.widget.radiusview.RadiusTextView
import com.syderia.location.ui.change.AddressChangeActivity
import kotlinx.coroutines.flow.update
import org.greenrobot.eventbus.EventBus
import store.LocationStore
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import app.watermark.helper.WatermarkUtils.Companion.toJsonString
import java.io.File

class SaveLocationClickListener(
    private val view: RadiusTextView,
    private val activity: AddressChangeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // This is the same 300 ms repeat-tap filter as the back button; Checkable views bypass it.
        if (currentTimeMillis - getLastClickTime(view) > 300 || view is Checkable) {
            setLastClickTime(view, currentTimeMillis)
            view.run {
                val data = activity.popupHolder
                // With no popupHolder nothing is saved and no result is set here, but the activity
                // still finishes.
                if (data != null) {
                    // A key already in history skips both the add and the file write, so this path
                    // never adds the same key twice.
                    if (activity.historyList.none { it.key == data.key }) {
                        activity.historyList.add(data)
                        val file = File(activity.filesDir, "location/history/history_location.json")
                        // The parent directories and an empty file are created on the first save.
                        if (!file.exists()) {
                            file.parentFile?.mkdirs()
                            file.createNewFile()
                        }

                        val historyList = activity.historyList
                        if (historyList.isEmpty()) {
                            file.writeText("")
                        } else {
                            // The file is overwritten with the full list each time, not appended
                            // to.
                            file.writeText(historyList.toJsonString())
                        }
                    }
                    // The place name is shown, its address kept. Only city is carried over,
                    // without district or province.
                    val info = WatermarkLocationInfo(
                        latitude = data.pt.latitude,
                        longitude = data.pt.longitude,
                        address = data.subtitle,
                        displayAddr = data.title,
                        city = data.city
                    )
                    // The stored value is replaced outright, whatever it held before.
                    LocationStore.locationInfo.update { info }
                    LocationStore.isManualLocation = true

                    EventBus.getDefault().post(LocationChangedEvent())
                    // Callers read the info from the "location_result" extra.
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("location_result", info))
                }
                activity.finish()
            }
        }
    }
}
