// Stand-in for the Baidu search SDK's OnGetWeatherResultListener: hears WeatherSearch results on the main thread.
package com.baidu.mapapi.search.weather;

public interface OnGetWeatherResultListener {
    void onGetWeatherResultListener(WeatherResult result);
}
