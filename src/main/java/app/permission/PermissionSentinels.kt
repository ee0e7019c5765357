/*
 * Keeps shared constants in one singleton: named Symbol markers, Empty results for false and true,
 * styleable attribute id arrays and a settable NtpClient reference. As a Gson ObjectConstructor,
 * it returns a new LinkedTreeMap on each construct call.
 */
package app.permission

import app.coroutines.Empty
import app.coroutines.IncompleteStateBox
import app.coroutines.internal.Symbol
import ntp.NtpClient
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.tjdgyh.camera.pangu.R

object PermissionSentinels : ObjectConstructor<Any> {
    var ntpClient: NtpClient? = null
    val NO_DECISION: Symbol = Symbol("NO_DECISION")

    init {
        Symbol("RETRY_ATOMIC")
    }

    @JvmField
    val MFV_ATTRS: IntArray = intArrayOf(
        R.attr.mfv_src,
        R.attr.mfv_text
    )

    @JvmField
    val SRI_ATTRS: IntArray = intArrayOf(R.attr.sri_title)

    @JvmField
    val WHEEL_VIEW_ATTRS: IntArray = intArrayOf(
        R.attr.wheelview_dividerColor,
        R.attr.wheelview_dividerWidth,
        R.attr.wheelview_gravity,
        R.attr.wheelview_lineSpacingMultiplier,
        R.attr.wheelview_textColorCenter,
        R.attr.wheelview_textColorOut,
        R.attr.wheelview_textSize
    )


    val COMPLETING_ALREADY: Symbol = Symbol("COMPLETING_ALREADY")
    val COMPLETING_WAITING_CHILDREN: Symbol = Symbol("COMPLETING_WAITING_CHILDREN")
    val COMPLETING_RETRY: Symbol = Symbol("COMPLETING_RETRY")
    val TOO_LATE_TO_CANCEL: Symbol = Symbol("TOO_LATE_TO_CANCEL")
    val SEALED: Symbol = Symbol("SEALED")
    /**
     * Returns the box's state when obj is an IncompleteStateBox with a non-null state; otherwise,
     * including a box whose state is null, it returns obj itself.
     */
    fun unwrapValue(obj: Any?): Any? {
        val box = obj as? IncompleteStateBox
        return box?.state ?: obj
    }

    val FALSE_RESULT: Empty = Empty(false)
    val TRUE_RESULT: Empty = Empty(true)
    override fun construct(): Any = LinkedTreeMap<Any, Any>()
}
