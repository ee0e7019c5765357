/*
 * Base activity that pins text scaling to the default configuration and, in debug builds, logs
 * each lifecycle callback with its class name and thread name. Subclasses annotated with
 * AutoRegister are registered as subscribers in onCreate and unregistered in onDestroy, so the
 * registration spans the whole activity lifetime.
 */
package app.base.ui

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import annotations.AutoRegister
import util.log.Logger
import app.common.util.DEBUG
import app.common.util.registerSubscriber
import app.common.util.unregisterSubscriber

open class BaseActivity : AppCompatActivity() {

    private val tag: String? = javaClass.simpleName

    //关闭字体大小跟随系统变化的属性
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources.configuration.fontScale != 1.0f) {
            val configuration = Configuration()
            configuration.setToDefaults()
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DEBUG) {
            Logger.tag(tag ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onCreate")
        }
        // javaClass is the runtime subclass, so the annotation must be on the concrete activity;
        // the same check in onDestroy keeps register and unregister paired.
        if (javaClass.isAnnotationPresent(AutoRegister::class.java)) {
            registerSubscriber(this)
        }
    }

    override fun onStart() {
        super.onStart()
        if (DEBUG) {
            Logger.tag(tag ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onStart")
        }
    }

    override fun onStop() {
        super.onStop()
        if (DEBUG) {
            Logger.tag(tag ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onStop")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DEBUG) {
            Logger.tag(tag ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onDestroy")
        }
        if (javaClass.isAnnotationPresent(AutoRegister::class.java)) {
            unregisterSubscriber(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (DEBUG) {
            Logger.tag(tag ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onResume")
        }
    }

    override fun onPause() {
        super.onPause()
        if (DEBUG) {
            Logger.tag(tag ?: "watermark_tag")
            Logger.v("[${Thread.currentThread().name}] onPause")
        }
    }
}
