package app.common.util

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * Hands the picker's chosen images to [onPicked] as file paths; a cancelled pick calls nothing.
 */
class ImagePickCallback(private val onPicked: (List<String>) -> Unit) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: MutableList<LocalMedia>) {
        onPicked(result.map { media -> media.realPath?.takeIf { it.isNotEmpty() } ?: media.path })
    }

    override fun onCancel() {}
}
