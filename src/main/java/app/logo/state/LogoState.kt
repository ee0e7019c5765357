package app.logo.state

import app.actions.ShareNavigator
import appcontext.AppContext
import app.picture.getPictureSize
import app.service.ServiceCreator
import com.syderia.model.LogoInfo
import com.syderia.model.LogoPosition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import util.timer.RecordingListener
import util.timer.TimerRegistry

object LogoState {
    private val logoInfo = MutableStateFlow(LogoInfo())
    val logoInfoFlow = logoInfo.asStateFlow()

    fun getLogoUrl2() = logoInfo.value.logoUrl

    fun setLogoUrl(url: String) {
        val size = AppContext.application.getPictureSize(url)
        // Zero width or height falls back to 1f to avoid dividing by zero; 400x200 gives 2.0.
        val aspectRatio = if (size.width == 0 || size.height == 0) {
            1f
        } else {
            size.width.toFloat() / size.height
        }
        // update retries on contention, so concurrent changes to other fields are not overwritten.
        logoInfo.update {
            it.copy(logoUrl = url, aspectRatio = aspectRatio)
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
     * Starts from the service's lastLanguageChangeTime, then grows by 1000 on each timer tick.
     */
    private val settings = MutableStateFlow(ServiceCreator(ShareNavigator::class.java).create().lastLanguageChangeTime)

    val settingsFlow = settings.asStateFlow()

    init {
        // Registered once, when LogoState is first used, and never removed.
        TimerRegistry.callbacks.add(object : RecordingListener {
            override fun onTick() {
                settings.update {
                    it + 1000
                }
            }
        })
    }
}
