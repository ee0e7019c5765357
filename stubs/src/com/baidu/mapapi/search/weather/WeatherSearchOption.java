// Stand-in for the Baidu search SDK's WeatherSearchOption: the district (administrative code) whose weather is wanted.
package com.baidu.mapapi.search.weather;

import com.baidu.mapapi.search.base.LanguageType;

public class WeatherSearchOption {
    String districtID;
    WeatherDataType weatherDataType = WeatherDataType.WEATHER_DATA_TYPE_ALL;
    LanguageType languageType = LanguageType.LanguageTypeChinese;
    WeatherServerType serverType = WeatherServerType.WEATHER_SERVER_TYPE_DEFAULT;

    public WeatherSearchOption districtID(String districtID) {
        this.districtID = districtID;
        return this;
    }

    public WeatherSearchOption weatherDataType(WeatherDataType type) {
        this.weatherDataType = type;
        return this;
    }

    /**
     * This stub's WeatherSearch ignores the language, unlike the Baidu SDK, which returns weather
     * text in the chosen language.
     */
    public WeatherSearchOption languageType(LanguageType type) {
        this.languageType = type;
        return this;
    }

    public WeatherSearchOption serverType(WeatherServerType type) {
        this.serverType = type;
        return this;
    }
}
