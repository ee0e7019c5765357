// Stand-in for the Baidu search SDK's WeatherResult: the weather found for a district.
package com.baidu.mapapi.search.weather;

import com.baidu.mapapi.search.core.SearchResult;

public class WeatherResult extends SearchResult {
    WeatherSearchRealTime realTimeWeather;

    /** Null when the district is not found. */
    public WeatherSearchRealTime getRealTimeWeather() {
        return realTimeWeather;
    }
}
