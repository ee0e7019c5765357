/*
 * Keeps a host fragment's camera preview and location tip in step with the permission state in
 * MainViewModel. observeState starts two collectors on permissionUiState that run only while the
 * fragment is at least STARTED. The first swaps the preview for a camera permission screen and
 * calls the grant callback. The second shows or hides LocationPermissionTipView, placed by
 * calculateAnchor. Views are fetched through their Suppliers each time they are used, and each
 * observeState call starts new collectors and registers the layout listener again.
 */
package com.syderia.cam.ui.main.delegator

import android.Manifest
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Supplier
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.common.util.LocationAvailability
import app.common.util.ValueHolder
import app.common.util.hide
import app.common.util.show
import app.common.state.CoreUtils.dimenPx
import app.analytics.logEvent
import camera.delegator.callbacks.LocationTipsLayoutListener
import app.location.permission.LocationPermissionTipView
import app.photo.CameraPermissionFragment
import app.video.bind.VideoRecordFragment
import ui.main.viewmodel.MainViewModel
import com.tjdgyh.camera.pangu.R

internal class PermissionDelegator(
    private val fragment: Fragment,
    val rootView: Supplier<ViewGroup>,
    private val previewView: Supplier<View>,
    private val cameraPermissionContainer: Supplier<View>,
    private val anchorView: Supplier<View>,
    private val doOnCameraPermissionGranted: () -> Unit
) {
    private val viewModel by fragment.activityViewModels<MainViewModel>()

    /**
     * Activity result launchers have to be registered before the fragment is created, so this
     * delegator must be built early in the fragment's life. Results are ignored here; the launcher
     * is only handed to the tip view.
     */
    private val resultLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        LocationTipsLayoutListener(this)

    fun observeState() {
        // Collection is cancelled when the fragment drops below STARTED and restarts when it is
        // started again.
        viewModel.permissionUiState.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .map { state ->
                ValueHolder(state.isCameraPermissionGranted)
            }
            .onEach {
                val granted = it.value
                if (granted) {
                    previewView.get().show()
                    cameraPermissionContainer.get().hide()
                } else {
                    // Without camera access the permission fragment takes the place of the preview
                    previewView.get().visibility = View.INVISIBLE
                    cameraPermissionContainer.get().show()
                    // Replacing with a fixed tag means a repeated denied emission swaps in a new
                    // permission fragment instead of stacking another. commitAllowingStateLoss
                    // lets this run after state is saved, at the risk of losing the transaction.
                    fragment.childFragmentManager.beginTransaction()
                        .replace(
                            cameraPermissionContainer.get().id,
                            CameraPermissionFragment.newInstance(fragment is VideoRecordFragment),
                            CameraPermissionFragment::class.java.name
                        )
                        .commitAllowingStateLoss()
                }

                // This runs on every emission where the permission is granted, not only when it
                // changes from denied to granted.
                if (granted) {
                    doOnCameraPermissionGranted.invoke()
                }
            }
            .launchIn(fragment.lifecycleScope)

        viewModel.permissionUiState.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .map { state ->
                Pair(state.isLocationPermissionGranted, state.isGpsOpened)
            }.onEach {
                val locationPermissionGranted = it.first
                val gpsOpen = it.second
                // This checks the camera permission directly rather than reading the state, and
                // hides the tip whenever that check fails, whatever the location values are.
                if (LocationAvailability.isGranted(Manifest.permission.CAMERA)) {
                    // For example, with location granted but GPS off, the tip is shown and the
                    // event is logged again on each such emission.
                    if (!locationPermissionGranted || !gpsOpen) {
                        logEvent("noaccess_location_show", emptyMap())

                        // Inside run, first is the view to anchor to and second is the top margin
                        // in pixels.
                        calculateAnchor().run {
                            LocationPermissionTipView.show(
                                activity = fragment.activity,
                                resultLauncher = resultLauncher,
                                rootView = rootView.get(),
                                anchorView = first,
                                topMargin = second
                            )
                        }
                    } else {
                        LocationPermissionTipView.hide(rootView.get())
                    }
                } else {
                    LocationPermissionTipView.hide(rootView.get())
                }
            }.launchIn(fragment.lifecycleScope)

        // Register the layout listener once the preview is attached; it is removed when the fragment is destroyed
        var viewTreeObserver: ViewTreeObserver? = null
        previewView.get().run {
            if (ViewCompat.isAttachedToWindow(this)) {
                viewTreeObserver = previewView.get().viewTreeObserver
                viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
            } else {
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        // The listener removes itself so the layout listener is added only on the
                        // first attach.
                        removeOnAttachStateChangeListener(this)
                        viewTreeObserver = previewView.get().viewTreeObserver
                        viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
                    }

                    override fun onViewDetachedFromWindow(view: View) = Unit

                })
            }
        }
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // If the preview never attached, viewTreeObserver is still null and nothing is
                // removed.
                viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
                fragment.lifecycle.removeObserver(this)
            }
        })
    }

    // Anchors the tips 15dp below the preview top, or 15dp below the anchor view when it does not sit above the preview
    fun calculateAnchor(): Pair<View, Int> {
        var view: View
        val rect = Rect()
        var topMargin = 0
        previewView.get().getGlobalVisibleRect(rect)
        val cameraTop = rect.top
        // The same Rect is reused, so from here on it holds the anchor's bounds, and the height
        // read below is the anchor's.
        anchorView.get().getGlobalVisibleRect(rect)
        val anchorTop = rect.top
        if (cameraTop > anchorTop) {
            view = previewView.get()
            topMargin = dimenPx(R.dimen.dp_15)
        } else {
            view = anchorView.get()
            // For example, if the preview top is 200 and the anchor top is 300, the anchor is
            // chosen, and with an anchor height of 120 px the margin is 120 plus 15dp in pixels.
            topMargin = rect.height() + dimenPx(R.dimen.dp_15)
        }

        return Pair(view, topMargin)
    }
}
