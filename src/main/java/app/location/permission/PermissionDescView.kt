/*
 * A description box that inflates its layout into itself; setContent replaces the text of
 * permissionTip on each call.
 */
package app.location.permission

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tjdgyh.camera.pangu.R
import databinding.PermissionDescBinding

class PermissionDescView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * The children are inflated into this view before bind runs, so the binding finds them.
     */
    val binding = run {
        LayoutInflater.from(context).inflate(R.layout.layout_permission_desc_view, this)
        PermissionDescBinding.bind(this)
    }

    fun setContent(permissionDesc: String) {
        permissionDesc.apply {
            binding.permissionTip.text = (this)
        }
    }
}
