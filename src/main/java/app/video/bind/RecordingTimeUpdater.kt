/*
 * Formats a recording time in seconds as HH:MM:SS text for the fragment's recording time view.
 */
package app.video.bind

import app.common.util.ValueHolder

class RecordingTimeUpdater(
    private val fragment: VideoRecordFragment,
) {
    fun update(value: ValueHolder<Int>) {
        val seconds = value.value
        // For example, 3725 seconds shows as 01:02:05.
        fragment.mBinding.recordingTimeView.text = "%02d:%02d:%02d".format(
            seconds / 3600,
            seconds % 3600 / 60,
            seconds % 60,
        )
    }
}
