package app.photo

import android.content.Intent
import androidx.activity.result.ActivityResult
import com.didi.drouter.router.Request
import com.didi.drouter.router.RouterCallback

internal class OpenAddressAction(private val fragment: PhotoFragment) : () -> Unit {

        /**
         * Starts the address screen for a result; the chosen address comes back as the
         * fragment's location result.
         */
        override fun invoke() {
            val request = Request.build("/activity/address/change")
            request.start(fragment.activity, object : RouterCallback.ActivityCallback() {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    handleLocationResult(ActivityResult(resultCode, data))
                }
            })
        }
}
