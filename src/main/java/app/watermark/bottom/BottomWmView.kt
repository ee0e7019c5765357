/*
 * Shared contract for bottom-bar watermark views: a root view plus text and security-code setters.
 */
package app.watermark.bottom

import android.view.View

/**
 * 底部栏水印接口
 */
interface BottomWmView {
    fun getView(): View
    fun setContent(content: String?)
    fun setSubContent(content: String?)
    fun setSecurityCodeVisible(visible:Boolean)
    fun setSecurityCode(code: String)
}
