/*
 * Base fragment that logs each lifecycle callback in debug builds under its class name. Unlike the
 * activity and dialog bases, AutoRegister registration follows the view lifecycle: the fragment
 * subscribes in onViewCreated and unsubscribes in onDestroyView. ImmersiveStatus bar state is
 * released at that same point.
 */
package app.base.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import annotations.AutoRegister
import annotations.ImmersiveStatus
import com.gyf.immersionbar.ImmersionBar
import util.log.Logger
import app.common.util.DEBUG
import app.common.util.registerSubscriber
import app.common.util.unregisterSubscriber

abstract class BaseFragment : Fragment() {

    /**
     * Declared non-null, so unlike the other bases no fallback tag is used.
     */
    private val TAG: String = javaClass.simpleName

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (DEBUG) {
            Logger.tag(TAG)
            Logger.v("[${Thread.currentThread().name}] onAttach")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DEBUG) {
            Logger.tag(TAG)
            Logger.v("[${Thread.currentThread().name}] onCreate")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here rather than in onCreate means that a fragment whose view is destroyed,
        // for example on the back stack, stops receiving events and registers again when its view
        // is recreated.
        if (javaClass.isAnnotationPresent(AutoRegister::class.java)) {
            registerSubscriber(this)
        }
        if (DEBUG) {
            Logger.tag(TAG)
            Logger.v("[${Thread.currentThread().name}] onViewCreated")
        }
    }

    override fun onPause() {
        super.onPause()
        if (DEBUG) {
            Logger.tag(TAG)
            Logger.v("[${Thread.currentThread().name}] onPause")
        }
    }

    override fun onResume() {
        super.onResume()
        if (DEBUG) {
            Logger.tag(TAG)
            Logger.v("[${Thread.currentThread().name}] onResume")
        }
    }

    override fun onStop() {
        super.onStop()
        if (DEBUG) {
            Logger.tag(TAG)
            Logger.v("[${Thread.currentThread().name}] onStop")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DEBUG) {
            Logger.tag(TAG)
            Logger.v("[${Thread.currentThread().name}] onDestroy")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the registration in onViewCreated, so each register is paired with an unregister
        // within the same view lifetime.
        if (javaClass.isAnnotationPresent(AutoRegister::class.java)) {
            unregisterSubscriber(this)
        }

        if (javaClass.isAnnotationPresent(ImmersiveStatus::class.java)) {
            // Releases the bar state ImmersionBar keeps for this instance (its tag: class name and
            // identity hash, ".tag.notOnly.") through childFragmentManager, still there before onDestroy.
            ImmersionBar.destroy(this)
        }

        if (DEBUG) {
            Logger.tag(TAG)
            Logger.v("[${Thread.currentThread().name}] onDestroyView")
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (DEBUG) {
            Logger.tag(TAG)
            Logger.v("[${Thread.currentThread().name}] onDetach")
        }
    }

}
