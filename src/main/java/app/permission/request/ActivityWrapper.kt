/*
 * Both public constructors build one PermissionMediator for the given host, and request only hands
 * the permission names to it, returning the PermissionX builder for the caller to configure and
 * start.
 */
package app.permission.request

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.request.PermissionBuilder

/**
 * Starts a runtime-permission request (PermissionX) from an activity or a fragment.
 */
class ActivityWrapper private constructor(private val mediator: PermissionMediator) {

    constructor(activity: FragmentActivity) : this(PermissionMediator(activity))

    constructor(fragment: Fragment) : this(PermissionMediator(fragment))

    fun request(vararg permissions: String): PermissionBuilder = mediator.permissions(*permissions)
}
