/*
 * Shows the splash layout, then routes to the main screen at once if the privacy terms were
 * already agreed, or after the user confirms the privacy dialog and the app init route has run.
 * Navigation then finishes the splash so it does not stay in the back stack.
 */
package com.syderia.cam.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import app.base.ui.BaseActivity
import com.didi.drouter.router.Request
import com.syderia.cam.ui.guide.GuideActivity
import com.syderia.cam.ui.main.MainActivity
import statusbar.setStatusBar
import prefs.CameraPrefs
import privacy.dialog.PrivacyDialog

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    
    private val binding by lazy(SplashBindingFactory(this))
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 任务已存在时又从桌面启动，直接关闭
        if (!isTaskRoot
                    && intent != null
                    && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN == intent.action
        ) {
            // Without this, the duplicate splash would rerun the privacy and navigation flow on
            // top of the existing stack.
            finish()
        } else {
            setContentView(binding.root)
            setStatusBar(true, false)
            if (CameraPrefs.privacyAgreed) {
                navigateToMainActivity()
            } else {
                val privacyDialog = PrivacyDialog()
                privacyDialog.onConfirm = {
                    Request.build("/task/app/init").start(this@SplashActivity) { navigateToMainActivity() }
                }
                privacyDialog.onCancel = {
                    finish()
                }
                // The current time in milliseconds gives the dialog a distinct fragment tag.
                privacyDialog.show(
                    supportFragmentManager,
                    System.currentTimeMillis().toString()
                )
            }
            
        }
    }
    
    fun navigateToMainActivity() {
        val next = mutableListOf<Intent>()
        next.add(Intent(this, MainActivity::class.java))
        // 只向启动进入首页前展示一次引导页
        if(!CameraPrefs.guideShown){
            next.add(Intent(this, GuideActivity::class.java))
            CameraPrefs.guideShown = true
        }
        // The last intent ends up on top, so the guide shows above the main screen, and backing
        // out of it lands on the main screen.
        startActivities(next.toTypedArray())
        finish()
    }
}
