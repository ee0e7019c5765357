package app.camera.settings

/**
 * Which set of CameraPrefs keys a camera uses: true the unsuffixed keys (puzzle camera), false the *Old keys
 * (photo camera).
 */
class CameraSettingsStore(val useLegacySettings: Boolean)
