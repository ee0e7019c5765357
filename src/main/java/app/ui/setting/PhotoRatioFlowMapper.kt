package app.ui.setting

import com.syderia.cam.ui.setting.state.CameraSettingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将设置状态映射为照片比例类型
 */
class PhotoRatioFlowMapper(val upstream: Flow<CameraSettingState>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(RatioTypeCollector(collector))
    }

    class RatioTypeCollector(val collector: FlowCollector<Int>) :
        FlowCollector<CameraSettingState> {
        /**
         * Emits ratioType for every upstream state, so unchanged values repeat; repeats are
         * not filtered here.
         */
        override suspend fun emit(value: CameraSettingState) {
            val output: Int
            output = value.ratioType
            collector.emit(output)
        }
    }
}
