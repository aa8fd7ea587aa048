/*
 * Wraps a service task so that the module's weather listener hears when the location fetch starts
 * and when it fails.
 */
package expert;

import com.hm.base.android.mob.service.IService;

import easy.weather.WeatherModule;

/**
 * Fetches the location info of the saved "lat,lng" (WeatherServiceImpl caches it). Its start tells
 * the module's WeatherCallback listener that an update begins; a failure tells it of the error.
 */
public class LocationTask extends ServiceTask {

    private final WeatherModule weatherModule;

    public LocationTask(WeatherModule weatherModule, TaskCallback callback) {
        super(weatherModule.getAppInstance(), callback);
        this.weatherModule = weatherModule;
    }

    @Override
    public void execute(IService service, Object... args) {
        // The listener is fetched anew each time, so a listener set or cleared later is the one
        // told; onStart comes before the base task runs.
        WeatherCallback listener = weatherModule.getListener();
        if (listener != null) {
            listener.onStart();
        }
        super.execute(service, args);
    }

    @Override
    public void onError(Throwable error) {
        // The base error handling is not called here; only a listener that is present learns of
        // the failure.
        WeatherCallback listener = weatherModule.getListener();
        if (listener != null) {
            listener.onError();
        }
    }
}
