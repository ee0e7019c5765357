package app.common.util

import util.log.Logger

/**
 * Log helpers over util.log.Logger: the receiver string is the message, [tag] its tag.
 */
fun String.logInfo(tag: String) {
    Logger.tag(tag)
    Logger.rootTree.logInfo(this)
}

fun String.logVerbose(tag: String) {
    Logger.tag(tag)
    Logger.v(this)
}

fun String.logError(tag: String, t: Throwable?) {
    Logger.tag(tag)
    Logger.e(t, this)
}

/**
 * Here the receiver is the tag.
 */
fun String.logWarning(message: String) {
    Logger.tag(this)
    Logger.rootTree.logWarning(message)
}
