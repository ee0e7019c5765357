/*
 * Contract for an object that starts its flow from a FragmentActivity or a Fragment, builds a View
 * for an Activity, and supplies eight strings and two Long values. It formats text from an
 * Activity, answers onRetry with a Boolean, and accepts gallery, settings and close calls. Callers
 * pass their reactions as callbacks into the launch methods.
 */
package app.actions

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ui.editdialog.OpenAddressChangeAction

interface ShareNavigator {
    fun launchFromActivity(
        activity: FragmentActivity,
        onConfirm: () -> Unit,
        onOpenSelected: OpenAddressChangeAction
    )

    fun requestFromFragment(fragment: Fragment, onOpenGallery: () -> Unit, onRetry: () -> Unit)

    fun launchFromFragment(
        dialog: Fragment,
        adapter: () -> Unit,
        onOpenGallery: () -> Unit
    )

    /**
     * Forwards all three arguments unchanged to launchFromFragment, so implementing that one
     * method covers both names.
     */
    fun dispatch(dialog: Fragment, adapter: () -> Unit, onOpenGallery: () -> Unit) = launchFromFragment(dialog, adapter, onOpenGallery)

    fun createView(context: Activity): View

    val titleText: String
    val subtitleText: String
    val message: String
    val hint: String
    val caption: String
    val footer: String
    val delayMillis: Long
    val provideIdentifier: String
    val caseNumberUrl: String
    val lastLanguageChangeTime: Long
    fun formatText(activity: Activity): String

    /**
     * Whether the app runs as a debuggable build (app.common.util.DEBUG).
     */
    fun onRetry(): Boolean
    fun onOpenGallery()
    fun onOpenSettings()
    fun onClose()
}
