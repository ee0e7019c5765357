/*
 * Reads the integer majorType of a WatermarkCamUiState as a property reference object;
 * CombinedWatermarkFlow uses it for each pair's first element.
 */
package app.watermark.bind

import com.syderia.cam.ui.main.watermark.model.WatermarkCamUiState
import kotlin.jvm.internal.PropertyReference1Impl

object MajorTypeProperty : PropertyReference1Impl(
        WatermarkCamUiState::class, "majorType", "getMajorType()I"){
    override fun get(receiver: Any?): Any? {
        receiver as WatermarkCamUiState
        return receiver.majorType
    }
}
