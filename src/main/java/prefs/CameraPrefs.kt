package prefs

import app.common.util.create
import com.tencent.mmkv.MMKV

/**
 * Camera, consent and permission settings, kept in the "camera_pref" store.
 *
 * The camera settings come in two sets: the unsuffixed keys serve the puzzle camera and the *Old keys the
 * photo camera (CameraSettingViewModel's useLegacySettings).
 */
object CameraPrefs {

    private val mmkv by lazy { MMKV.mmkvWithID("camera_pref") }

    /** The privacy consent: the start task runs on later starts once it is given. */
    var privacyAgreed: Boolean by mmkv.create("privacy_agreed", false)
    var guideShown: Boolean by mmkv.create("guide_shown", false)

    var cameraAsked: Boolean by mmkv.create("camera_asked", false)
    var promptDisabled: Boolean by mmkv.create("prompt_disabled", false)
    var locationAsked: Boolean by mmkv.create("location_asked", false)
    var androidStorageAsked: Boolean by mmkv.create("android_storage_asked", false)
    var cameraNoAccessShown: Boolean by mmkv.create("camera_no_access_shown", false)
    var storageNoAccessShown: Boolean by mmkv.create("storage_no_access_shown", false)
    var locationNoAccessShown: Boolean by mmkv.create("location_no_access_shown", false)
    var audioPermissionAsked: Boolean by mmkv.create("audio_permission_asked", false)
    var locationNoAccessRejected: Boolean by mmkv.create("location_no_access_rejected", false)
    var cameraRejected: Boolean by mmkv.create("camera_rejected", false)
    var locationSettingRejected: Boolean by mmkv.create("location_setting_rejected", false)

    /** The shown template's state (WatermarkTemplateView JSON). */
    var watermarkJson: String by mmkv.create("watermark_json", "")
    var waterWord: String by mmkv.create("water_word", "")
    var title: String by mmkv.create("title", "")
    var address: String by mmkv.create("address", "")
    var remark: String by mmkv.create("remark", "")

    var lensFacing: Int by mmkv.create("lens_facing", 1)
    var timerSeconds: Int by mmkv.create("timer_seconds", 0)
    var gridType: Int by mmkv.create("grid_type", 1)
    var gridEnabled: Boolean by mmkv.create("grid_enabled", false)
    var touchToTake: Boolean by mmkv.create("touch_to_take", false)
    var lensFacingOld: Int by mmkv.create("lens_facing_old", 1)
    var timerSecondsOld: Int by mmkv.create("timer_seconds_old", 0)
    var gridTypeOld: Int by mmkv.create("grid_type_old", 1)
    var gridEnabledOld: Boolean by mmkv.create("grid_enabled_old", false)
    var touchToTakeOld: Boolean by mmkv.create("touch_to_take_old", false)
}
