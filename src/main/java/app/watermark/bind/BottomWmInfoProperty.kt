/*
 * Reads bottomWmInfo from a WatermarkCamUiState as a property reference object, the selector
 * WatermarkConfigFlow takes for the bottom band model.
 */
package app.watermark.bind

import com.syderia.cam.ui.main.watermark.model.WatermarkCamUiState
import kotlin.jvm.internal.PropertyReference1Impl

object BottomWmInfoProperty :
        PropertyReference1Impl(WatermarkCamUiState::class, "bottomWmInfo", "getBottomWmInfo()Lcom/syderia/config/model/BottomWmModel;"){
    override fun get(receiver: Any?): Any? {
        // A receiver of any other type throws ClassCastException here.
        receiver as WatermarkCamUiState
        return receiver.bottomWmInfo
    }

}
