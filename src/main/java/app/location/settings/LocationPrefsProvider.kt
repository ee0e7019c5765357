/*
 * Opens the MMKV instance with ID location_pref each time it is invoked.
 */
package app.location.settings

import com.tencent.mmkv.MMKV

object LocationPrefsProvider : () -> MMKV {
    override fun invoke(): MMKV = MMKV.mmkvWithID("location_pref")
}
