/*
 * Shows the result screen for one picture. The URL from the launching intent is passed to a
 * PictureResultFragment placed in the container. Back presses go to that fragment. Every time the
 * activity finishes, the watermark security code is refreshed. The view binding is built by hand
 * from the inflated layout.
 */
package com.syderia.cam.ui.picture

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.ui.BaseActivity
import com.didi.drouter.annotation.Router
import com.tjdgyh.camera.pangu.R
import databinding.PictureResultBinding
import app.watermark.prefs.WatermarkPrefs
import app.picture.result.PictureResultFragment
import statusbar.setStatusBar
import app.common.util.replaceFragment

/**
 * 显示图片结果的页面
 */
@Router(path = "/activity/picture/result")
class PictureResultActivity : BaseActivity() {

    /**
     * Holds the fragment created in onCreate so the back-press callback can reach it. It stays
     * null before onCreate runs.
     */
    private var resultFragment: PictureResultFragment? = null

    private val binding: PictureResultBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_picture_result, null, false)
        // If the layout has no fragment_container child, inflation fails at once with that view's
        // resource name.
        val fragmentContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.fragment_container))
            )
        PictureResultBinding(view as ConstraintLayout, fragmentContainer)
    }
    private val pictureUrl: String by lazy {
        // A missing extra becomes an empty string, which is passed on to the fragment as is.
        intent.getStringExtra("picture_url") ?: ""
    }

    override fun finish() {
        // This runs before super.finish, so every path that finishes the activity refreshes the
        // code.
        WatermarkPrefs.refreshSecurityCode()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setStatusBar(true, false)

        val flags = PictureResultFragment.NO_FLAGS
        val pictureUrl = pictureUrl
        val args = Bundle()
        args.putString("picture_url", pictureUrl)
        val fragment = PictureResultFragment()
        fragment.arguments = args

        // The tag comes from the current time, so each onCreate gives the fragment a new tag.
        replaceFragment(
            id = binding.fragmentContainer.id,
            fragment = fragment,
            tag = System.currentTimeMillis().toString()
        )

        resultFragment = fragment

        // While this callback is enabled, the default back handling does not run, and the fragment
        // decides what back does.
        onBackPressedDispatcher.addCallback {
            resultFragment?.handleBackPress()
        }
    }
}
