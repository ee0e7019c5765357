/*
 * Registered through the @Service annotation as a FragmentActionCallback. showIn and reset do
 * nothing. hideIn shows a contact dialog whose address comes from the ShareNavigator service's
 * footer.
 */
package contact

import app.actions.ShareNavigator
import androidx.fragment.app.FragmentActivity
import ui.callback.FragmentActionCallback
import com.didi.drouter.annotation.Service
import com.tjdgyh.camera.pangu.R
import dialog.ConfirmDialog
import mail.ContactEmailListener
import app.service.ServiceCreator

@Service(function = [FragmentActionCallback::class], cache = 2)
class ContactServiceImpl : FragmentActionCallback {

    override fun showIn(activity: FragmentActivity) {
    }

    override fun hideIn(activity: FragmentActivity?) {
        // With a null activity, no dialog is shown.
        activity?.run {
            val mailAddress = ServiceCreator(ShareNavigator::class.java).create().footer
            // The right button sends mail to the same address shown in the content. The current
            // time in milliseconds serves as the fragment tag.
            ConfirmDialog.newInstance(
                title = getString(R.string.contact_server),
                content = getString(R.string.contract_content, mailAddress),
                leftText = getString(R.string.cancel),
                rightText = getString(R.string.send),
            ).apply {
                rightClickAction = ContactEmailListener(this@run, mailAddress)
            }.show(supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    override fun reset() {
    }
}
