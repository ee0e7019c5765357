/*
 * Robolectric tests of the camera permission flow through PermissionHelper.checkCameraPermission,
 * where HostActivity asks for the camera and answer() plays the system's reply back through the
 * activity. A first refusal must put CameraPermissionFragment in the container and set
 * cameraRejected. Asking again from its button and being refused again must show a
 * PermissionForwardDialog. A grant must clear the stored refusal flags and leave no placeholder.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.permission.request.ActivityWrapper
import app.photo.CameraPermissionFragment
import com.tjdgyh.camera.pangu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import prefs.CameraPrefs

@RunWith(RobolectricTestRunner::class)
class CameraPermissionTest {

    /** Asks for the camera as the main screen does; a refusal puts the placeholder up, as PermissionDelegator does. */
    class HostActivity : AppCompatActivity() {
        /**
         * Set only by the grant callback, so it stays false after any refusal.
         */
        var granted = false

        override fun onCreate(savedInstanceState: Bundle?) {
            // AppCompatActivity needs an AppCompat theme in place before super.onCreate builds its
            // views.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }

        /**
         * The fourth argument runs on refusal and commits the placeholder synchronously, so the
         * test can find it by tag right after answering; the trailing lambda runs on a grant.
         */
        fun askCamera() = PermissionHelper.checkCameraPermission(ActivityWrapper(this), this, false, {
            supportFragmentManager.beginTransaction()
                .replace(CONTAINER, CameraPermissionFragment.newInstance(false), PLACEHOLDER)
                .commitNow()
        }) { granted = true }
    }

    private fun answer(activity: Activity, grant: Boolean) {
        // Idles first so the pending request has been issued and the shadow can report it.
        ShadowLooper.idleMainLooper()
        val request = shadowOf(activity).lastRequestedPermission
        // Fails unless exactly the camera permission was asked for.
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Granting in the shadow too makes later permission checks agree with this reply.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The way the system answers, so the activity takes the next request too.
        val data = Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result))
        // The request code from the recorded request is passed back so the result is matched to
        // that request.
        ReflectionHelpers.callInstanceMethod<Unit>(
            Activity::class.java, activity, "dispatchActivityResult",
            ClassParameter.from(String::class.java, "@android:requestPermissions:"),
            ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode),
            ClassParameter.from(Int::class.javaPrimitiveType, Activity.RESULT_OK),
            ClassParameter.from(Intent::class.java, data),
            ClassParameter.from(String::class.java, "test")
        )
        // Runs the callbacks that handling the result posts, before the caller asserts.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun refusedCameraShowsThePlaceholderAndRefusedAgainTheForwardDialog() {
        // Denied up front so the check has to send a request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        activity.askCamera()
        answer(activity, grant = false)
        val placeholder = activity.supportFragmentManager.findFragmentByTag(PLACEHOLDER) as CameraPermissionFragment?
        assertNotNull(placeholder)
        assertTrue(CameraPrefs.cameraRejected)

        // The placeholder's button asks a second time, and that request is answered like the
        // first.
        placeholder!!.requireView().findViewById<android.view.View>(R.id.tv_request_camera)!!.performClick()
        answer(activity, grant = false)
        // Looked up among the placeholder's child fragments, under the tag it is shown with.
        val dialog = placeholder.childFragmentManager.findFragmentByTag("PermissionXRationaleDialogFragment")
        assertTrue(dialog is PermissionForwardDialog && dialog.isAdded)
        assertEquals(activity.getString(R.string.cannot_open_camera), (dialog as PermissionForwardDialog).binding!!.tvTip.text)
        assertFalse(activity.granted)
    }

    @Test
    fun grantedCameraIsRecorded() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        // Both refusal flags start set so the test shows that a grant clears them.
        CameraPrefs.cameraRejected = true
        CameraPrefs.cameraNoAccessShown = true
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        activity.askCamera()
        answer(activity, grant = true)

        assertTrue(activity.granted)
        assertTrue(CameraPrefs.cameraAsked)
        assertFalse(CameraPrefs.cameraRejected)
        assertFalse(CameraPrefs.cameraNoAccessShown)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(PLACEHOLDER))
    }

    companion object {
        /**
         * A fixed view id shared by the container and the placeholder transaction.
         */
        const val CONTAINER = 0x7f0a7001
        const val PLACEHOLDER = "camera_permission"
    }
}
