/*
 * Opens the address-change route from the fragment's activity and passes the route's result code
 * and data, as an ActivityResult, to VideoRecordFragment.handleLocationResult.
 */
package app.video.bind

import android.content.Intent
import androidx.activity.result.ActivityResult
import com.didi.drouter.router.Request
import com.didi.drouter.router.RouterCallback

internal class ChangeAddressAction(private val fragment: VideoRecordFragment) : () -> Unit {
    override fun invoke() {
        val request = Request.build("/activity/address/change")
        // The route's result comes back as the fragment's location result.
        request.start(fragment.activity, object : RouterCallback.ActivityCallback() {
            override fun onActivityResult(resultCode: Int, data: Intent?) {
                // handleLocationResult is called on VideoRecordFragment itself, not through this
                // fragment instance.
                VideoRecordFragment.handleLocationResult(ActivityResult(resultCode, data))
            }
        })
    }
}
