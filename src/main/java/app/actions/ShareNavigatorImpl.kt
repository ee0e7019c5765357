/*
 * Registers as the ShareNavigator service and fills it with three permission launchers, string
 * values read from resources, and intents that open the gallery or this app's settings page.
 * Nothing is kept in the instance: each getter and action reads AppContext.application when it is
 * called. The permission methods pass their callbacks straight through to PermissionHelper.
 * onClose empties the member_pref MMKV store before it finishes the app's tasks.
 */
package app.actions

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionHelper
import app.permission.request.ActivityWrapper
import appcontext.AppContext
import com.didi.drouter.annotation.Service
import com.tencent.mmkv.MMKV
import com.tjdgyh.camera.pangu.R
import ui.editdialog.OpenAddressChangeAction

/**
 * The app's own config and the permission-gated launchers: each runs its last block once the
 * permission is granted and the other one when it is refused.
 */
@Service(function = [ShareNavigator::class], cache = 2)
class ShareNavigatorImpl : ShareNavigator {

    /**
     * A getter, not a stored field, so each use reads the application context again and the
     * instance holds no context of its own.
     */
    private val context: Context get() = AppContext.application

    /** Location, from an activity (the address item of the edit sheet). */
    override fun launchFromActivity(
        activity: FragmentActivity,
        onConfirm: () -> Unit,
        onOpenSelected: OpenAddressChangeAction
    ) = PermissionHelper.requestLocationPermission(ActivityWrapper(activity), activity, onConfirm, onOpenSelected)

    /** Location, from a fragment. */
    override fun requestFromFragment(fragment: Fragment, onOpenGallery: () -> Unit, onRetry: () -> Unit) =
        PermissionHelper.checkLocationPermission(fragment, onOpenGallery, onRetry)

    /** Photos and videos, from a fragment (picking a logo). */
    override fun launchFromFragment(dialog: Fragment, adapter: () -> Unit, onOpenGallery: () -> Unit) =
        PermissionHelper.checkStoragePermission(dialog, adapter, onOpenGallery)

    /**
     * A bare TextView in the given activity, showing the share_icp_number string that titleText
     * returns.
     */
    override fun createView(context: Activity): View = TextView(context).apply { text = titleText }

    /**
     * Each of these getters resolves its value on every read. message and footer return the same
     * string resource.
     */
    override val titleText: String get() = context.getString(R.string.share_icp_number)
    override val subtitleText: String get() = context.getString(R.string.share_privacy_url)
    override val message: String get() = context.getString(R.string.share_contact_mail)
    override val hint: String get() = context.getString(R.string.share_agreement_url)
    override val caption: String get() = context.getString(R.string.share_baidu_key)
    override val footer: String get() = context.getString(R.string.share_contact_mail)
    /**
     * delayMillis and lastLanguageChangeTime both return the current wall-clock time in
     * milliseconds, so two reads can differ.
     */
    override val delayMillis: Long get() = System.currentTimeMillis()
    /**
     * The running app's package name, which onOpenSettings also uses to build its URI.
     */
    override val provideIdentifier: String get() = context.packageName
    override val caseNumberUrl: String get() = context.getString(R.string.share_icp_url)
    override val lastLanguageChangeTime: Long get() = System.currentTimeMillis()

    /**
     * Reads the string through the passed activity rather than the application context.
     */
    override fun formatText(activity: Activity): String = activity.getString(R.string.app_name)

    /**
     * The infix and binds tighter than !=, so this is (flags and FLAG_DEBUGGABLE) != 0: true only
     * when the debuggable bit is set.
     */
    override fun onRetry(): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Opens whichever app handles viewing external image media; if none is installed,
     * startActivity throws ActivityNotFoundException.
     */
    override fun onOpenGallery() {
        // NEW_TASK is needed because the start goes through the application context, which is not
        // an activity; without it startActivity throws.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * The package: URI built from this app's name opens the details screen for this app.
     */
    override fun onOpenSettings() {
        // NEW_TASK for the same reason as in onOpenGallery.
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Log off: the member and user data go, and so do the app's screens. */
    override fun onClose() {
        // The store is cleared before the tasks end, and only the member_pref ID is emptied;
        // finishAndRemoveTask closes each task's activities and drops it from recents.
        MMKV.mmkvWithID("member_pref").clearAll()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.forEach { it.finishAndRemoveTask() }
    }
}
