package player

import android.content.Context
import xyz.doikki.videocontroller.StandardVideoController

/**
 * 视频预览页的播放控制器：DKPlayer 的标准控制器。
 */
class VideoPreviewController(context: Context) : StandardVideoController(context) {

    /**
     * 加入默认控件（准备、完成、出错、标题、进度条、手势），无标题，非直播。
     */
    fun addDefaultComponents() = addDefaultControlComponent("", false)
}
