/*
 * On any configuration change, asks the camera delegator to refresh.
 */
package com.syderia.cam.ui.puzzle

import android.content.res.Configuration

/**
 * 配置变化时刷新相机
 */
internal fun PuzzleFragment.onConfigurationChange(newConfig: Configuration) {
    cameraDelegator.refresh()
}
