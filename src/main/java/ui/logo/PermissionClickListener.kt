/*
 * On a throttled tap, creates a ShareNavigator service and dispatches ClearAction for the edit
 * dialog. The supplied callback opens an image-only picker that sends the chosen path to
 * LogoPathSaver.
 */
package ui.logo

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.actions.ClearAction
import app.actions.ShareNavigator
import app.common.util.lastClickTime
import app.service.ServiceCreator
import com.luck.picture.lib.config.PictureMimeType

class PermissionClickListener(private val view: AppCompatTextView, private val dialog: LogoEditDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val time = System.currentTimeMillis()
        // Ignore taps within 300 ms of the previous one; checkable views are never throttled
        if (time - this.view.lastClickTime <= 300 && this.view !is Checkable) return
        this.view.lastClickTime = time
        val service = ServiceCreator(ShareNavigator::class.java).create()
        // The picker opens only from the callback passed to dispatch, so whether and when it runs
        // is decided by dispatch.
        service.dispatch(dialog, ClearAction) {
            app.picture.PictureUtils.browseVideo(dialog, PictureMimeType.ofImage(), LogoPathSaver)
        }
    }
}
