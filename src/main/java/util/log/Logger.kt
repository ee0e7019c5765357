/*
 * Sends log calls to every LogTree held in the trees array. Every helper goes through rootTree,
 * which loops over the current array, so nothing is logged until a non-empty array is assigned.
 * Tags are kept per thread in each tree's ThreadLocal.
 */
package util.log

object Logger {
    // 支持线程安全的有序日志树列表
    @JvmField
    @Volatile
    var trees: Array<LogTree> = mutableListOf<LogTree>().toTypedArray()
    val rootTree = RootTree()

    fun tag(tag: String) = rootTree.setTag(tag)

    fun v(message: String?, vararg args: Any?) = rootTree.logVerbose(message, *args)

    /**
     * d logs at info level, through logInfo.
     */
    fun d(message: String?, vararg args: Any?) = rootTree.logInfo(message, *args)

    fun e(t: Throwable?, message: String?, vararg args: Any?) = rootTree.logError(t, message, *args)

    /**
     * The message lambda is evaluated even when no trees are registered.
     */
    fun dTag(tag: String, message: () -> String) {
        tag(tag)
        d(message())
    }

    // 统一日志输出管理类
    class RootTree : LogTree() {
        override fun logVerbose(message: String?, vararg args: Any?) {
            trees.forEach { it.logVerbose(message, *args) }
        }

        override fun logError(t: Throwable?, message: String?, vararg args: Any?) {
            trees.forEach { it.logError(t, message, *args) }
        }

        override fun logWarning(message: String?, vararg args: Any?) {
            trees.forEach { it.logWarning(message, *args) }
        }

        override fun logInfo(message: String?, vararg args: Any?) {
            trees.forEach { it.logInfo(message, *args) }
        }

        fun setTag(tag: String) {
            // Only trees present at this moment get the tag, and only for the calling thread;
            // trees added later start with no tag.
            trees.forEach { it.explicitTag.set(tag) }
        }
    }

    // 日志树抽象基类
    abstract class LogTree {
        // 线程局部存储（显式设置的日志标记）
        val explicitTag = ThreadLocal<String>()

        abstract fun logVerbose(message: String?, vararg args: Any?)
        abstract fun logError(t: Throwable?, message: String?, vararg args: Any?)
        abstract fun logWarning(message: String?, vararg args: Any?)
        abstract fun logInfo(message: String?, vararg args: Any?)
    }
}
