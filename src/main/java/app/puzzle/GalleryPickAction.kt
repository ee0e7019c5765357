/*
 * Opens the image picker for the puzzle's missing shots and routes the chosen paths to
 * SelectedImagesHandler.
 */
package app.puzzle

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import engine.ImageLoaderEngine
import app.common.util.ImagePickCallback

class GalleryPickAction(private val fragment: PuzzleFragment) : () -> Unit {

    override fun invoke() {
        val remaining = fragment.puzzleViewModel.state.value.run { totalCount - currentCount }
        val callback = SelectedImagesHandler(fragment)

        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(false)
            .minSelectNum(minOf(2, remaining))
            .maxSelectNum(remaining)
            .isWeChatStyle(true)
            .imageEngine(ImageLoaderEngine.createGlideEngine())
            .forResult(ImagePickCallback(callback))
    }
}
