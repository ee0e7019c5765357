// Stand-in for XPopup's BasePopupView: a FrameLayout that inflates its impl layout once and shows itself in a PopupWindow below an anchor view.
package com.lxj.xpopup.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

abstract class BasePopupView(context: Context) : FrameLayout(context) {

    private var window: PopupWindow? = null
    private var created = false

    /** The layout inflated into this view before onCreate(); 0 for none. */
    protected open fun getImplLayoutId(): Int = 0

    /** Runs once, after the impl layout is in place, so findViewById finds its views. */
    protected open fun onCreate() {}

    /**
     * Shows the popup under [atView], [width] pixels wide and [offsetY] pixels below it.
     * A touch outside or the back key dismisses it.
     */
    fun show(atView: View, width: Int = ViewGroup.LayoutParams.MATCH_PARENT, offsetY: Int = 0): BasePopupView {
        if (!created) {
            created = true
            if (getImplLayoutId() != 0) LayoutInflater.from(context).inflate(getImplLayoutId(), this, true)
            onCreate()
        }
        dismiss()
        window = PopupWindow(this, width, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            showAsDropDown(atView, 0, offsetY)
        }
        return this
    }

    fun dismiss() {
        window?.dismiss()
        window = null
    }
}
