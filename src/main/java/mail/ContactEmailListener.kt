package mail

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * The contact dialog's "send" action: opens the mail app with a new mail to [address].
 */
class ContactEmailListener(private val activity: Activity, private val address: String) : () -> Unit {
    override fun invoke() {
        try {
            activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
        } catch (e: ActivityNotFoundException) {
            // No mail app is installed; there is nothing to open.
        }
    }
}
