package app.video.bind

import com.didi.drouter.router.Request

internal class ChangeAddressAction(private val fragment: VideoRecordFragment) : () -> Unit {
    override fun invoke() {
        val request = Request.build("/activity/address/change")
        // The route's result is delivered to fragment.locationLauncher.
        request.activityResultLauncher = fragment.locationLauncher
        request.start(fragment.activity, null)
    }
}
