package com.syderia.cam.ui.main.state

import androidx.annotation.Keep

/**
 * 定义状态类
 *
 * @property tabIndex 标签索引
 * @property tabEnable 标签是否启用
 * @property isFullScreen 是否全屏
 */
@Keep
data class FragmentState(
    val tabIndex: Int = 1,
    val tabEnable: Boolean = true,
    val isFullScreen: Boolean = false,
)
