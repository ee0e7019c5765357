/*
 * Holds a persisted screen-snapshot switch, false by default, in the "common_config" MMKV store,
 * which is opened lazily on first access.
 */
package app.config

import com.tencent.mmkv.MMKV
import app.common.util.create

object ScreenSnapshotConfig {

    object CommonMmkvFactory : () -> MMKV {
        override fun invoke(): MMKV {
            return MMKV.mmkvWithID("common_config")
        }
    }

    private val mmkv by lazy(CommonMmkvFactory)

    var isEnableScreenSnapshot by mmkv.create("is_enable_screen_snapshot", false)
}
