package app.config

import com.tencent.mmkv.MMKV
import util.preference

object ScreenSnapshotConfig {

    object CommonMmkvFactory : () -> MMKV {
        override fun invoke(): MMKV {
            return MMKV.b("common_config")
        }
    }

    /**
     * The "common_config" store is opened on first read, not when the object loads.
     */
    private val mmkv by lazy(CommonMmkvFactory)

    /**
     * Reads false while the key has never been written.
     */
    val isEnableScreenSnapshot by mmkv.preference("is_enable_screen_snapshot", false)
}
