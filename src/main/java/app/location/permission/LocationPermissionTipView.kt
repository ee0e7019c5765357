package app.location.permission

import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.tjdgyh.camera.pangu.R
import databinding.LocationTipBinding
import app.common.util.applyPressEffect

class LocationPermissionTipView @JvmOverloads constructor(
    activity: FragmentActivity,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(activity, attributeSet, defStyleAttr) {

    /**
     * Property initializers run before init, so binding exists when init uses it; bind(this) finds
     * the children that inflate attached.
     */
    val binding: LocationTipBinding = run {
        LayoutInflater.from(activity).inflate(R.layout.layout_location_permission_tips, this)
        LocationTipBinding.bind(this)
    }

    init {
        binding.tvConfirm.applyPressEffect()
        binding.tvIgnore.applyPressEffect()
    }
}
