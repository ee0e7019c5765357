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

fun String.logV(tag: String) = logVerbose(tag)

fun String.logError(tag: String, t: Throwable?) {
    Logger.tag(tag)
    Logger.e(t, this)
}

fun Throwable.logE(tag: String, message: String) = message.logError(tag, this)

/**
 * Here the receiver is the tag.
 */
fun String.logWarning(message: String) {
    Logger.tag(this)
    Logger.rootTree.logWarning(message)
}

fun logD(tag: String, message: String) = message.logInfo(tag)

fun logw(t: Throwable, message: String) {
    Logger.rootTree.logWarning(message + ": " + t)
}
