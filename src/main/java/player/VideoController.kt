package player

import android.content.Context
import xyz.doikki.videocontroller.StandardVideoController

/**
 * 视频水印编辑页的播放控制器：DKPlayer 的标准控制器。
 */
class VideoController(context: Context) : StandardVideoController(context) {

    /**
     * 加入默认控件，无标题，非直播。
     */
    fun addDefaultControlComponent() = addDefaultControlComponent("", false)
}
