/*
 * Applies one fixed (majorType, subType) pair to the handler's template view each time update is
 * called.
 */
package app.watermark.bind


class WatermarkPositionUpdater(
    private val value: Pair<Int, Int>,
    private val presenter: WatermarkEventHandler
) {
    fun update() {
        presenter.watermarkView.setWatermarkType(value.first, value.second)
    }
}
