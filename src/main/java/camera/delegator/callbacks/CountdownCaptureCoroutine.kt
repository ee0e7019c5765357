/*
 * Takes a picture after the delay chosen in the settings state and shows a countdown in the
 * location text view, one number per second. While a countdown runs, the isCountingDown flag makes
 * any further call return at once. The flag is set only when the delay is above zero.
 */
package camera.delegator.callbacks

import com.syderia.cam.ui.main.delegator.CameraDelegator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun countdownCaptureCoroutine(
    delegator: CameraDelegator
) {
    val vm = delegator.settingsViewModel
    if (vm.isCountingDown.value) {
        return
    }
    // 延迟时间更新逻辑
    // 0, 1, 2, 3 -> 0, 5, 10, 15
    val delayTime = when (vm.state.value.delayTimeType) {
        1 -> 5
        2 -> 10
        3 -> 15
        else -> 0
    }
    // 如果倒计时为0，立即拍照
    if (delayTime <= 0) {
        CameraDelegator.takePicture(delegator)
        return
    }
    vm.isCountingDown.update { true }
    try {
        var count = delayTime
        // Worked example: delay type 2 shows 10, 9, down to 1, one second each, and then captures.
        while (count > 0) {
            delegator.cameraViews.locationText.text = count.toString()
            delay(1000L)
            count--
        }
        CameraDelegator.takePicture(delegator)
    } finally {
        // The flag is cleared once takePicture returns or the countdown ends early.
        vm.isCountingDown.update { false }
    }
}
