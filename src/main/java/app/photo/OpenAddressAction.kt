package app.photo

import com.didi.drouter.router.Request

internal class OpenAddressAction(private val fragment: PhotoFragment) : () -> Unit {

        /**
         * Attaches the fragment's locationLauncher to the request before starting the address
         * screen.
         */
        override fun invoke() {
            val request = Request.build("/activity/address/change")
            request.i = fragment.locationLauncher
            request.start(fragment.activity, null)
        }
}
