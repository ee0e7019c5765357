/*
 * Supplies PermissionX with a rationale screen. The fragment inflates PermissionForwardBinding,
 * stretches its window edge to edge without dimming, and hands the bound views back as the
 * positive and negative buttons, along with the permission list. The button getters read the
 * binding, so they work only between onCreateView and onDestroyView.
 */
package app.permission

import android.annotation.TargetApi
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.syderia.common.widget.radiusview.RadiusTextView

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

import com.permissionx.guolindev.dialog.RationaleDialogFragment

import app.databinding.PermissionForwardBinding

/**
 * Full-screen transparent dialog that shows tip and desc. PermissionX wires the two buttons.
 */
@TargetApi(Build.VERSION_CODES.R)
class PermissionForwardDialog() : RationaleDialogFragment() {
    var binding: PermissionForwardBinding? = null
    var tip: String? = ""
    var desc: String? = ""
    var permissions: List<String> = emptyList()

    /**
     * These values are plain properties, not fragment arguments. An instance rebuilt by the system
     * through the no-argument constructor therefore has empty tip and desc and an empty permission
     * list.
     */
    constructor(tip: String?, desc: String?, permissions: List<String>) : this() {
        this.tip = tip
        this.desc = desc
        this.permissions = permissions
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window background and decor view are made transparent, and the decor padding is
        // zeroed below, so only the inflated layout decides what is drawn and where.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        
        dialog?.window?.let { window ->
            window.attributes = window.attributes.apply {
                // A dimAmount of 0 leaves the screen behind undimmed, and MATCH_PARENT in both
                // directions makes the dialog fill the screen.
                dimAmount = 0.0f
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        
        return PermissionForwardBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the fragment does not keep the destroyed view hierarchy; the
        // button getters must not be used after this point.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets dark status-bar icons for the transparent background and hides the navigation bar
        // while the dialog is shown.
        ImmersionBar.with(this).statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        binding!!.tvTip.text = tip
        binding!!.tvDesc.text = desc
    }
    
    val cancelButton: RadiusTextView
        get() = binding!!.tvCancel
    
    val confirmButton: TextView
        get() = binding!!.tvConfirm

    // PermissionX wires these: confirm opens the app's settings page, cancel ends the request.
    override fun getPositiveButton(): View = confirmButton

    override fun getNegativeButton(): View = cancelButton

    /**
     * This is the list PermissionX requests when the positive button is used.
     */
    override fun getPermissionsToRequest(): List<String> = permissions
}
