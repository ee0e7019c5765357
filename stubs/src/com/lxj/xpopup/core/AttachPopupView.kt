// Stand-in for XPopup's AttachPopupView: a BasePopupView shown attached under a view (see BasePopupView.show).
package com.lxj.xpopup.core

import android.content.Context

abstract class AttachPopupView(context: Context) : BasePopupView(context)
