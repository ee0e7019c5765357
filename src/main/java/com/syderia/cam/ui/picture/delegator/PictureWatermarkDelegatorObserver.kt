/*
 * Ties a WatermarkEventHandler to its activity's lifecycle. Each resume refreshes the security
 * code through the handler's view model. Destroy removes this observer and unregisters the handler
 * as a subscriber.
 */
package com.syderia.cam.ui.picture.delegator

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.common.util.unregisterSubscriber
import ui.main.viewmodel.MainWatermarkViewModel
import app.watermark.bind.WatermarkEventHandler

/**
 * 观察页面生命周期：恢复时刷新，销毁时注销
 */
class PictureWatermarkDelegatorObserver(val delegator: WatermarkEventHandler) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        delegator.activity.lifecycle.removeObserver(this)
        unregisterSubscriber(delegator)
    }

    override fun onResume(owner: LifecycleOwner) {
        // The cast throws if the handler's view model is not a MainWatermarkViewModel.
        val mainViewModel = delegator.viewModel.value as MainWatermarkViewModel
        mainViewModel.refreshSecurityCode()
    }
}
