/*
 * A dismissible strip that asks the user to grant location access, with confirm and ignore buttons
 * that both get a press effect. The companion's show builds at most one strip per root view,
 * finding an existing one by its tag. It wires confirm to LocationSettingClickListener and ignore
 * to TipHideClickListener, then attaches the strip under an anchor. hide removes the strip through
 * the same tag lookup.
 */
package app.location.permission

import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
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
     * The layout is inflated with this view as its root, so its children attach here and the
     * binding binds against this view itself.
     */
    val binding: LocationTipBinding = run {
        LayoutInflater.from(activity).inflate(R.layout.layout_location_permission_tips, this)
        LocationTipBinding.bind(this)
    }

    init {
        binding.tvConfirm.applyPressEffect()
        binding.tvIgnore.applyPressEffect()
    }

    companion object {
        /** LocationTipsLayoutListener finds the strip by this tag to move it on each layout pass. */
        private const val TAG = "LocationTipsView"

        /**
         * Puts the strip into [rootView] (a ConstraintLayout) [topMargin] below the top of
         * [anchorView]; a strip already there stays as it is.
         */
        fun show(
            activity: FragmentActivity?,
            resultLauncher: ActivityResultLauncher<Intent>,
            rootView: ViewGroup,
            anchorView: View,
            topMargin: Int
        ) {
            // findViewWithTag searches the whole subtree of rootView, so repeated calls leave a
            // single strip, and a null activity adds nothing.
            if (activity == null || rootView.findViewWithTag<View>(TAG) != null) return
            val tipView = LocationPermissionTipView(activity).apply { tag = TAG }
            tipView.binding.tvConfirm.setOnClickListener(
                LocationSettingClickListener(tipView.binding.tvConfirm, activity, resultLauncher, tipView)
            )
            tipView.binding.tvIgnore.setOnClickListener(TipHideClickListener(tipView.binding.tvIgnore, tipView))
            // The strip spans the full width; for example, a topMargin of 24 puts its top 24 px
            // below the anchor's top.
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topToTop = anchorView.id
                this.topMargin = topMargin
            }
            rootView.addView(tipView, params)
        }

        fun hide(rootView: ViewGroup) {
            // When no tagged strip is present, nothing happens.
            rootView.findViewWithTag<View>(TAG)?.let { rootView.removeView(it) }
        }
    }
}
