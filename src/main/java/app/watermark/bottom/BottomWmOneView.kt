/*
 * Bottom-bar watermark built on a frame-based text-pair layout: getView returns the inflated root,
 * setContent fills the first text, and setSecurityCode formats the code into the security_code
 * string. setSecurityCodeVisible shows or hides that text, and setSubContent ignores its argument.
 */
package app.watermark.bottom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.binding.FrameTextPairBinding
import app.common.util.getFormattedString
import com.tjdgyh.camera.pangu.R

/**
 * 水印
 */
internal class BottomWmOneView(context: Context) : BottomWmView {
    private val mBinding = FrameTextPairBinding.inflate(LayoutInflater.from(context))
    override fun getView(): View {
        return mBinding.root
    }

    override fun setContent(content: String?) {
        mBinding.firstText.text = content
    }

    override fun setSubContent(content: String?) {

    }

    override fun setSecurityCodeVisible(visible: Boolean) {
        // Setting isVisible to false makes the view GONE, so the hidden code takes no space.
        mBinding.tvSecurityCode.isVisible = visible
    }

    override fun setSecurityCode(code: String) {
        mBinding.tvSecurityCode.text = getFormattedString(R.string.security_code, code)
    }
}
