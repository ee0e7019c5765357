/*
 * Base dialog fragment that inflates its ViewBinding in onCreateView, logs lifecycle callbacks in
 * debug builds and, under AutoRegister, registers as a subscriber in onCreate and unregisters in
 * onDestroy. Showing goes through show, which removes the fragment from the manager and then calls
 * showForced. showForced resets DialogFragment's private show flags by reflection and adds the
 * fragment in a transaction that tolerates saved state. dismiss likewise uses
 * dismissAllowingStateLoss and catches the IllegalStateException raised when there is no manager.
 */
package app.base.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import annotations.AutoRegister
import annotations.ImmersiveStatus
import com.gyf.immersionbar.ImmersionBar
import util.log.Logger
import app.common.util.DEBUG
import app.common.util.registerSubscriber
import app.common.util.unregisterSubscriber

abstract class BaseDialogFragment<VB: ViewBinding> : AppCompatDialogFragment() {

    private val TAG: String? = javaClass.simpleName

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    /**
     * Matches a generated binding's three-argument inflate; it is called with attachToParent false
     * because the fragment attaches the returned root itself.
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DEBUG) {
            Logger.tag(TAG ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onCreate")
        }
        if (javaClass.isAnnotationPresent(AutoRegister::class.java)) {
            registerSubscriber(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (DEBUG) {
            Logger.tag(TAG ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onCreateView")
        }
        binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (DEBUG) {
            Logger.tag(TAG ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onViewCreated")
        }
    }

    override fun onStart() {
        super.onStart()
        if (DEBUG) {
            Logger.tag(TAG ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onStart")
        }
    }

    override fun dismiss() {
        // Cancelable and cancel-on-touch-outside are forced to true before dismissing, so a dialog
        // that had them disabled stays cancelable if shown again.
        try {
            isCancelable = true
            (dialog as Dialog?)?.setCanceledOnTouchOutside(true)
            // Proceeds even after the host saved its state; an IllegalStateException is caught
            // below, logged only in debug builds, and the method returns normally.
            dismissAllowingStateLoss()

            if (DEBUG) {
                Logger.tag(TAG ?: "watermark_tag")
                Logger.v("[${Thread.currentThread().name}] dismiss dialog $TAG.")
            }
        } catch (e: IllegalStateException) {
            if (DEBUG) {
                Logger.tag(TAG ?: "watermark_tag")
                Logger.e(e, "[${Thread.currentThread().name}] Fragment $TAG not associated with a fragment manager.")
            }
        }
    }

    /**
     * Each call uses the current time in milliseconds as the tag, but showForced keeps an existing
     * fragment tag, so the timestamp applies only to a fragment not yet tagged.
     */
    fun showWithTimestamp(manager: FragmentManager) {
        show(manager, System.currentTimeMillis().toString())
    }

    /**
     * Sets mDismissed to false and mShownByMe to true, the values DialogFragment.show sets itself,
     * then adds the fragment directly. If a field is missing or inaccessible, the error is printed
     * and the add still happens.
     */
    open fun showForced(manager: FragmentManager, defaultTag: String?) {
        // Reset DialogFragment's private show state so the dialog can be added again
        try {
            val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField.isAccessible = true
            dismissedField.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMeField.isAccessible = true
            shownByMeField.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        // defaultTag, which may be null, is used only when the fragment has no tag yet.
        this.tag?.let { ft.add(this, it) } ?: ft.add(this, defaultTag)
        ft.commitAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, defaultTag: String?) {
        try {
            // Removing first, a no-op when the fragment is not added, lets the same instance be
            // shown again; the remove commit is queued before the add. Any exception is printed,
            // not rethrown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            showForced(manager, defaultTag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onPause() {
        super.onPause()
        if (DEBUG) {
            Logger.tag(TAG ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onPause")
        }
    }

    override fun onResume() {
        super.onResume()
        if (DEBUG) {
            Logger.tag(TAG ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onResume")
        }
    }


    override fun onStop() {
        super.onStop()
        if (DEBUG) {
            Logger.tag(TAG ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onStop")
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (DEBUG) {
            Logger.tag(TAG ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onDestroyView")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DEBUG) {
            Logger.tag(TAG ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onDestroy")
        }

        if (javaClass.isAnnotationPresent(AutoRegister::class.java)) {
            unregisterSubscriber(this)
        }

        // Under @ImmersiveStatus, ImmersionBar.destroy is called only when both the dialog and the activity still
        // exist. An IllegalArgumentException from it is printed, not rethrown.
        if (javaClass.isAnnotationPresent(ImmersiveStatus::class.java)) {
            try {
                val dialog = this.dialog
                if (dialog != null) {
                    val activity = activity
                    if (activity != null) {
                        ImmersionBar.destroy(activity, dialog)
                    }
                }
            } catch (e: IllegalArgumentException) {
                val exception = e as Exception
                exception.printStackTrace()
            }
        }
    }
}
