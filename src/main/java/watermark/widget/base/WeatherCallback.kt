package watermark.widget.base

import com.syderia.biz.export.location.model.WeatherInfo

internal class WeatherCallback(private val watermarkView: BaseWatermarkView<*>) : Function1<WeatherInfo?, Unit> {
    /**
     * Same steps as applyWeather: header first, then the ViewModel. No report leaves both as they are.
     */
    override fun invoke(p1: WeatherInfo?) {
        if (p1 == null) return
        watermarkView.headerView?.bindWeather(p1)
        watermarkView.mViewModel.onWeatherUpdated(p1)
    }
}
