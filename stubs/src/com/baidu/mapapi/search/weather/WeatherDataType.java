// Stand-in for the Baidu search SDK's WeatherDataType: which weather data a search asks for (the data file holds the current weather only).
package com.baidu.mapapi.search.weather;

public enum WeatherDataType {
    WEATHER_DATA_TYPE_ALL
}
