// Stand-in for the Baidu search SDK's WeatherSearch: the weather of the city a district code belongs to, from the place data file; results reach the listener on the main thread.
package com.baidu.mapapi.search.weather;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.stub.Places;
import com.baidu.stub.Sdk;

public class WeatherSearch {
    private OnGetWeatherResultListener listener;

    private WeatherSearch() {
    }

    public static WeatherSearch newInstance() {
        return new WeatherSearch();
    }

    public void setWeatherSearchResultListener(OnGetWeatherResultListener listener) {
        this.listener = listener;
    }

    /**
     * The district code picks the city: a place with that very code, else one in the same city
     * (first four digits), else one in the same province (first two).
     */
    public boolean request(WeatherSearchOption option) {
        if (option == null) {
            return false;
        }
        final WeatherResult result = new WeatherResult();
        Places.Weather weather = weatherOf(cityOf(option.districtID == null ? "" : option.districtID.trim()));
        if (weather != null) {
            WeatherSearchRealTime now = new WeatherSearchRealTime();
            now.phenomenon = weather.phenomenon;
            now.temperature = weather.temperature;
            now.windDirection = weather.windDirection;
            now.windPower = weather.windPower;
            now.relativeHumidity = weather.humidity;
            result.realTimeWeather = now;
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        Sdk.post(this, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWeatherResultListener(result);
                }
            }
        });
        return true;
    }

    private static String cityOf(String code) {
        if (code.length() < 2) {
            return null;
        }
        for (int digits : new int[]{code.length(), 4, 2}) {
            if (digits > code.length()) {
                continue;
            }
            String prefix = code.substring(0, digits);
            for (Places.Place place : Places.all()) {
                if (place.adcode.startsWith(prefix)) {
                    return place.city;
                }
            }
        }
        return null;
    }

    private static Places.Weather weatherOf(String city) {
        if (city == null) {
            return null;
        }
        for (Places.Weather weather : Places.weather()) {
            if (Places.sameName(weather.city, city)) {
                return weather;
            }
        }
        return null;
    }

    /** Drops results not yet delivered; the search can be used again. */
    public void destroy() {
        Sdk.cancel(this);
    }
}
