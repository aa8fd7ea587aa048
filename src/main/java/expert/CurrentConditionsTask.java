/*
 * Passes the outcome of its ServiceTask on to the weather module's listener: a success on a result
 * and an error on a failure, with no data passed along.
 */
package expert;

import easy.weather.WeatherModule;

/**
 * Fetches the current conditions of the cached location (WeatherServiceImpl caches them) and tells
 * the module's WeatherCallback listener of the success or the error.
 */
public class CurrentConditionsTask extends ServiceTask {

    private final WeatherModule weatherModule;

    public CurrentConditionsTask(WeatherModule weatherModule, TaskCallback callback) {
        super(weatherModule.getAppInstance(), callback);
        this.weatherModule = weatherModule;
    }

    @Override
    public void onResult(TaskEvent te) {
        // The listener is read at each callback, so the one in place at that moment is used; when
        // none is set, the outcome is dropped.
        WeatherCallback listener = weatherModule.getListener();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onError(Throwable error) {
        WeatherCallback listener = weatherModule.getListener();
        if (listener != null) {
            listener.onError();
        }
    }
}
