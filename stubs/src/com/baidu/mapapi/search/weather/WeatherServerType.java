// Stand-in for the Baidu search SDK's WeatherServerType: which weather service answers (here always the place data file).
package com.baidu.mapapi.search.weather;

public enum WeatherServerType {
    WEATHER_SERVER_TYPE_DEFAULT
}
