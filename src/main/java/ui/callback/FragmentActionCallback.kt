/*
 * Declares showing in and hiding from a FragmentActivity, where hideIn accepts null, plus reset.
 */
package ui.callback

import androidx.fragment.app.FragmentActivity

interface FragmentActionCallback {

    fun showIn(activity: FragmentActivity)

    fun hideIn(activity: FragmentActivity?)

    fun reset()

}
