/*
 * Holds the app-wide logo settings and a ticking time value as state flows. Each setter replaces
 * LogoInfo through an atomic copy update, so collectors of logoInfoFlow see every change. The
 * timer listener is registered when the object is first used, and from then on it advances
 * timeWatermarkSetting by 1000 on every tick.
 */
package app.logo.state

import app.actions.ShareNavigator
import app.common.util.GsonProvider
import appcontext.AppContext
import app.picture.PictureUtils
import app.service.ServiceCreator
import com.syderia.model.LogoInfo
import com.syderia.model.LogoPosition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import util.timer.RecordingListener
import util.timer.TimerRegistry

object LogoState {
    val logoInfo = MutableStateFlow(LogoInfo())
    val logoInfoFlow = logoInfo.asStateFlow()

    fun getLogoUrl() = logoInfo.value.logoUrl

    /** The logo settings as JSON, the extra of the logo edit item. */
    fun logoInfoJson(): String = GsonProvider.gson.toJson(logoInfo.value)

    fun setLogoUrl(url: String) {
        val size = PictureUtils.getPictureSize(AppContext.application, url)
        // A zero width or height falls back to a ratio of 1, so the division cannot give Infinity
        // or NaN. For example, a 1920×1080 picture gives 1920/1080 ≈ 1.78.
        val aspectRatio = if (size.width == 0 || size.height == 0) {
            1f
        } else {
            size.width.toFloat() / size.height
        }
        logoInfo.update {
            it.copy(logoUrl = url, whRatio = aspectRatio)
        }
    }

    fun toggleShow() {
        logoInfo.update {
            it.copy(show = !it.show)
        }
    }

    fun setPosition(position: LogoPosition) {
        logoInfo.update {
            it.copy(position = position)
        }
    }


    /**
     * Seeded once, on first access, from lastLanguageChangeTime of a newly created service.
     */
    val timeWatermarkSetting = MutableStateFlow(ServiceCreator(ShareNavigator::class.java).create().lastLanguageChangeTime)

    val settingsFlow = timeWatermarkSetting.asStateFlow()

    init {
        TimerRegistry.callbacks.add(object : RecordingListener {
            override fun onTick() {
                timeWatermarkSetting.update {
                    it + 1000
                }
            }
        })
    }
}
