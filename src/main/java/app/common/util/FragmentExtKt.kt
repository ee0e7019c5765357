/*
 * Swaps the fragment in a container with commitAllowingStateLoss, so committing after state is
 * saved is allowed, but the change may be lost.
 */
package app.common.util

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import app.base.ui.BaseFragment

inline fun FragmentActivity.replaceFragment(
    @IdRes id: Int,
    fragment: BaseFragment,
    tag: String
) {
    supportFragmentManager
        .beginTransaction()
        .replace(id, fragment, tag)
        .commitAllowingStateLoss()
}
