package watermark.widget.base

import com.syderia.biz.export.location.model.WeatherInfo

internal class WeatherCallback(private val watermarkView: BaseWatermarkView<*>) : Function1<WeatherInfo, Unit> {
    /**
     * Same steps as applyWeather: header first, then the ViewModel.
     */
    override fun invoke(p1: WeatherInfo) {
        watermarkView.headerView?.bindWeather(p1)
        watermarkView.mViewModel.onWeatherUpdated(p1)
    }
}
