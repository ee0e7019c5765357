/*
 * Runs permission requests for location, storage and camera, each in the same way. If the
 * permissions are already granted, the grant callback runs at once and nothing else happens.
 * Otherwise it builds an explanation view and issues the request through the ActivityWrapper, with
 * a settings-forward callback and a result callback. It then sets a CameraPrefs flag recording the
 * ask, and launches a lifecycle-bound coroutine that adds the explanation to the decor view after
 * 200 ms unless the shared Ref.BooleanRef flag was set first. The check entry points resolve the
 * activity and delegate to the request methods.
 */
package app.permission

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.common.util.ViewUtils2
import app.common.util.getString3
import app.common.util.isLocationGranted
import app.common.util.isPermissionGranted
import app.analytics.logEvent
import app.lifecycle.StoragePermissions
import app.location.permission.PermissionDescView
import app.member.LoginResultActivity
import app.member.PayResultActivity
import app.permission.request.ActivityWrapper
import prefs.CameraPrefs
import com.tjdgyh.camera.pangu.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PermissionHelper {
    /**
     * Reads the view's private listener holder through reflection and swaps its click listener for
     * a ClickListenerWrapper, so onClick runs after the existing handler. Nothing changes when no
     * listener is set or it is already wrapped, so repeated calls never stack wrappers. A missing
     * method, class or field is only printed.
     */
    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    fun interceptClickListener(textView: TextView, onClick: () -> Unit) {
        try {
            val method = View::class.java.getDeclaredMethod("getListenerInfo")
            method.isAccessible = true
            val listenerInfo = method.invoke(textView)
            try {
                val clazz = Class.forName("android.view.View\$ListenerInfo")
                try {
                    val field = clazz.getDeclaredField("mOnClickListener")
                    field.isAccessible = true
                    val onClickListener = field.get(listenerInfo) as? View.OnClickListener
                    if (onClickListener != null && onClickListener !is ClickListenerWrapper) {
                        field.set(
                            listenerInfo,
                            ClickListenerWrapper(onClickListener, onClick)
                        )
                    }
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                }

            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }

        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
    }

    class ClickListenerWrapper(
        val delegate: View.OnClickListener?,
        val onClick: () -> Unit
    ) : View.OnClickListener {
        /**
         * The extra action always runs after the original handler, and it still runs when the
         * delegate is null.
         */
        override fun onClick(v: View) {
            delegate?.onClick(v)
            onClick()
        }
    }

    fun checkLocationPermission(
        fragment: Fragment,
        onReject: () -> Unit = DefaultRejectAction,
        onGranted: () -> Unit = DefaultGrantAction
    ) {
        // When the fragment is not attached to an activity, this returns silently and neither
        // callback runs.
        val activity = fragment.activity ?: return
        requestLocationPermission(
            wrapper = ActivityWrapper(fragment), activity, onReject, onGranted
        )
    }

    //申请定位权限
    fun requestLocationPermission(
        wrapper: ActivityWrapper,
        activity: FragmentActivity,
        onReject: () -> Unit,
        onGranted: () -> Unit
    ) {
        // When the permission is already granted, only the grant callback runs: no explanation
        // view, no request and no pref write.
        if (isLocationGranted()) {
            onGranted()
            return
        }
        // This flag is shared with the settings-forward callback, and the delayed step below reads
        // it to decide whether the explanation is shown.
        val isRequested = Ref.BooleanRef()
        val permissionDesc = PermissionDescView(activity, null, 0)
        // The explanation is added later on top of the whole window's decor view.
        val rootView = activity.window.decorView as ViewGroup
        permissionDesc.setContent(R.string.permission_tip_location.getString3())
        wrapper.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).apply {
            forwardToSettingsCallback = LocationNoAccessCallback(isRequested, permissionDesc)

            request(LocationPermissionCallback(permissionDesc, onGranted, onReject))
        }
        // This is written right after the request is issued, whatever the result turns out to be.
        CameraPrefs.locationAsked = true
        // lifecycleScope cancels this coroutine when the activity is destroyed, so the view is not
        // added to a dead window. Because the flag is read 200 ms later, anything that sets it
        // within that time keeps the explanation hidden.
        activity.lifecycleScope.launch {
            delay(200L)
            if (!isRequested.element) {
                ViewUtils2.addToRoot(permissionDesc, rootView)
            }
        }
    }
    fun checkStoragePermission(fragment: Fragment, onReject: () -> Unit, onGranted: () -> Unit) {
        val activity = fragment.activity ?: return
        requestStoragePermission(
            wrapper = ActivityWrapper(fragment), activity, onReject, onGranted
        )
    }

    /**
     * 申请存储权限
     */
    fun requestStoragePermission(
        wrapper: ActivityWrapper,
        activity: FragmentActivity,
        onReject: () -> Unit,
        onGranted: () -> Unit

    ) {
        val isRequested = Ref.BooleanRef()
        // For example, on API 33 or higher the list holds the two media permissions; below that,
        // it holds the legacy storage list.
        val permissions = arrayListOf<String>().apply {
            if (Build.VERSION.SDK_INT >= 33) {
                add("android.permission.READ_MEDIA_IMAGES")
                add("android.permission.READ_MEDIA_VIDEO")
            } else {
                addAll(StoragePermissions.legacyStoragePermissions)
            }
        }
        // The same list drives both this check and the request below, so the two always cover the
        // same permissions.
        if (isPermissionGranted(*permissions.toTypedArray())){
            onGranted()
            return
        }
        val permissionDesc = PermissionDescView(activity, null, 0)
        val rootView = activity.window.decorView as ViewGroup
        permissionDesc.setContent(R.string.permission_tip_storage.getString3())

        wrapper.request(*permissions.toTypedArray()).apply {
            forwardToSettingsCallback = StorageNoAccessCallback(isRequested, permissionDesc)
            request(PermissionGrantCallback(permissionDesc, onGranted, onReject))
        }
        // This is set once the storage request has been issued, whether or not it is granted.
        CameraPrefs.androidStorageAsked = true
        activity.lifecycleScope.launch {
            delay(200L)
            if (!isRequested.element) {
                ViewUtils2.addToRoot(permissionDesc, rootView)
            }
        }
    }

    /**
     * The PayResultActivity is both the request host and the activity; a reject runs only the
     * no-op DismissAction.
     */
    fun checkStoragePermissionForActivity(activity: PayResultActivity, grantAction: () -> Unit) {
        requestStoragePermission(
            wrapper = ActivityWrapper(activity),
            activity,
            onReject = DismissAction,
            grantAction,
        )
    }

    fun checkStoragePermissionForFragment(
        fragment: LoginResultActivity,
        grantAction: () -> Unit,
    ) {
        // This goes through the fragment path, so nothing happens without an attached activity; a
        // rejection runs the no-op EmptyCallback.
        checkStoragePermission(fragment, onReject = EmptyCallback,grantAction)
    }
    /**
     * After the camera is granted from the placeholder, asks for location as the main screen does.
     */
    fun checkCameraPermissionForFragment(fragment: Fragment) = checkLocationPermission(fragment)

    fun checkCameraPermission(
        wrapper: ActivityWrapper,
        activity: FragmentActivity,
        isVideo: Boolean,
        rejectAction: () -> Unit,
        grantAction: () -> Unit
    ) {

        // When camera access is already held, the grant action runs immediately and nothing else
        // is done.
        if (isPermissionGranted(Manifest.permission.CAMERA)) {
            grantAction()
            return
        }
        val decorView = activity.window.decorView as ViewGroup
        val isRequested = Ref.BooleanRef()
        val permissionDesc = PermissionDescView(activity, null, 0)
        val desc =
            (if (isVideo) R.string.permission_tip_camera_video else R.string.permission_tip_camera).getString3()
        // isVideo picks the video or photo explanation text, and it is also passed to the
        // settings-forward callback.
        permissionDesc.setContent(desc)
        wrapper.request(Manifest.permission.CAMERA).apply {
            forwardToSettingsCallback = CameraNoAccessCallback(isRequested, isVideo, permissionDesc)
            request(
                CameraPermissionCallback(
                    permissionDesc,
                    grantAction,
                    rejectAction
                )
            )
        }
        // This is recorded after the camera request is issued, regardless of the outcome.
        CameraPrefs.cameraAsked = true
        activity.lifecycleScope.launch {
            delay(200L)
            if (!isRequested.element) {
                ViewUtils2.addToRoot(permissionDesc, decorView)
            }
        }
    }
    /**
     * Each of these click actions logs one analytics event with an empty parameter map and does
     * nothing else.
     */
    object NoCameraAccessClick: () -> Unit {
        override fun invoke() {
            logEvent("noaccess_camera_set_click", emptyMap())
        }
    }
    object NoLocationAccessClick : () -> Unit {
        override fun invoke() {
            logEvent("noaccess_location_set_click", emptyMap())
        }
    }
    object NoStorageAccessClick : () -> Unit {
        override fun invoke() {
            logEvent("noaccess_storage_set_click", emptyMap())
        }
    }
    fun isPermissionPromptEnabled(): Boolean {
        // Prompts count as enabled until the promptDisabled pref is set to true.
        return !CameraPrefs.promptDisabled
    }
}
