/*
 * Receives the stages of an export: start, progress, completion, save and failure.
 */
package app.util

interface ExportListener {
    fun onStart()
    fun onProgress(percent: Double)
    fun onComplete()
    fun onSaved(path :String)
    fun onFailed()
}
