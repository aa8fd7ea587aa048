/*
 * Gson fills these fields from the current-conditions JSON by their serialized names. The activity
 * reads the weather text and the metric temperature, which reuses the forecast's Measure type for
 * its value and unit.
 */
package easy.weather.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of AccuWeather's current-conditions answer.
 */
public class CurrentWeatherCondition {

    @SerializedName("WeatherText")
    private String weatherText;
    @SerializedName("Temperature")
    private Temperature temperature;

    public String getWeatherText() {
        return weatherText;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    public static class Temperature {
        @SerializedName("Metric")
        private DailyWeatherData.Measure metric;

        public DailyWeatherData.Measure getMetric() {
            return metric;
        }
    }
}
