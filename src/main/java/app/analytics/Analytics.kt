@file:JvmName("Analytics")

package app.analytics

import util.log.Logger

/**
 * Records a usage event. The app sends events nowhere: they go to the log.
 */
@JvmOverloads
fun logEvent(key: String, params: Map<String, Any?> = emptyMap()) {
    Logger.v("[ReportHelper] key:$key, value:$params")
}
