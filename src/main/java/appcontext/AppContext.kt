package appcontext

import android.app.Application

/**
 * Holds the Application for code that has no Context of its own; set once in WmCamApplication.onCreate.
 */
object AppContext {

    @JvmStatic
    lateinit var application: Application
        private set

    /**
     * The folder MMKV keeps its stores in.
     */
    val rootDir: String
        get() = application.filesDir.absolutePath + "/mmkv"

    fun init(app: Application) {
        application = app
    }
}
