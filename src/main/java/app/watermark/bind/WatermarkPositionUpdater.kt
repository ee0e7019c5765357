package app.watermark.bind

import app.common.util.IntPair

class WatermarkPositionUpdater(
    private val value: IntPair<Int, Int>,
    private val presenter: WatermarkEventHandler
) {
    /**
     * Passes the stored pair to the view as (major, sub) type.
     */
    fun update() {
        presenter.watermarkView.setWatermarkType(value.first, value.second)
    }
}
