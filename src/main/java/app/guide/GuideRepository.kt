/*
 * Supplies the guide's page data as fixed GuideModel entries built from resources.
 */
package app.guide

import app.common.util.getString3
import com.syderia.cam.ui.guide.model.GuideModel
import com.tjdgyh.camera.pangu.R

/**
 * The guide's pages, one per watermark kind it introduces.
 */
class GuideRepository {
    /**
     * Builds a new list on each call. All three entries share the title and subtitle drawables and
     * differ only in the main image and the description text.
     */
    fun getGuideData(): List<GuideModel> = listOf(
        GuideModel(R.drawable.ic_guide_title, R.drawable.ic_guide_subtitle, R.drawable.ic_guide_clock_in, getString3(R.string.guide_desc_clock_in)),
        GuideModel(R.drawable.ic_guide_title, R.drawable.ic_guide_subtitle, R.drawable.ic_guide_work, getString3(R.string.guide_desc_work)),
        GuideModel(R.drawable.ic_guide_title, R.drawable.ic_guide_subtitle, R.drawable.ic_guide_project, getString3(R.string.guide_desc_project)),
    )
}
