/*
 * Builds CameraSettingViewModel through ViewModelProvider, giving each new model the factory's
 * useLegacySettings flag so it picks which set of CameraPrefs keys it uses.
 */
package app.camera.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CameraSettingViewModelFactory(val useLegacySettings: Boolean) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Other classes fall through to NewInstanceFactory, which needs a no-argument constructor.
        if (modelClass.isAssignableFrom(CameraSettingViewModel::class.java)) {
            // The unchecked cast holds because T is CameraSettingViewModel or one of its
            // supertypes.
            return CameraSettingViewModel(useLegacySettings) as T
        }
        return super.create(modelClass)
    }
}
