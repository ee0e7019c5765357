// Stand-in for the Baidu search SDK's WeatherSearchRealTime: the current weather of a city, from the place data file.
package com.baidu.mapapi.search.weather;

public class WeatherSearchRealTime {
    String phenomenon;
    int temperature;
    String windDirection;
    String windPower;
    int relativeHumidity;

    /** E.g. 晴, 多云, 小雨. */
    public String getPhenomenon() {
        return phenomenon;
    }

    /** Degrees Celsius. */
    public int getTemperature() {
        return temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    /** E.g. 2级. */
    public String getWindPower() {
        return windPower;
    }

    /** Percent. */
    public int getRelativeHumidity() {
        return relativeHumidity;
    }
}
