/*
 * Forwards each VideoExporter.Listener event to an ExportListener, one to one. It drops the video
 * id from onComplete and the exception from onFailed, and gives onSaved the outputPath fixed at
 * construction. The exception is logged only when DEBUG is set.
 */
package app.util

import app.common.util.DEBUG
import util.log.Logger
import video.VideoExporter

class ExportListenerAdapter(private val listener: ExportListener, private val outputPath:String): VideoExporter.Listener {
    override fun onStart() {
        listener.onStart()
    }

    override fun onProgress(percent: Double) {
        listener.onProgress(percent)
    }

    override fun onComplete(vid: Long) {
        listener.onComplete()
    }

    override fun onFailed(e: Exception) {
        listener.onFailed()
        if (DEBUG) {
            Logger.rootTree.logError(e, "[VideoUtil] onFailed")
        }
    }

    override fun onSaved() {
       listener.onSaved(outputPath)
    }



}
