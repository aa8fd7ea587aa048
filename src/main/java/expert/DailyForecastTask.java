/*
 * A CurrentConditionsTask under another type; it keeps both outcome callbacks unchanged, so the
 * listener hears the same success or error.
 */
package expert;

import easy.weather.WeatherModule;

/**
 * Fetches the daily forecast of the cached location (WeatherServiceImpl caches it); like the
 * current conditions, it tells the module's WeatherCallback listener of the success or the error.
 */
public class DailyForecastTask extends CurrentConditionsTask {

    public DailyForecastTask(WeatherModule weatherModule, TaskCallback callback) {
        super(weatherModule, callback);
    }
}
