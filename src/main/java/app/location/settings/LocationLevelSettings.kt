/*
 * Persists one integer, location_level_type, which defaults to 0, in the location_pref MMKV store.
 */
package app.location.settings

import app.common.util.create

object LocationLevelSettings {

    private val mmkvLazy = lazy(LocationPrefsProvider)

    var locationLevelType: Int by mmkvLazy.value.create("location_level_type", 0)
}
