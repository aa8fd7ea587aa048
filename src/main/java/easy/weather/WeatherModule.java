/*
 * Finds the device's position and drives the weather requests. refresh and updateWeather lead into
 * requestLocation, which needs fine-location permission. If GPS is enabled it tries the best
 * provider's last known fix, then the network provider, and otherwise falls back to stored
 * coordinates. A found position is saved as "lat,lng" in the data source's WeatherPreferences and
 * sets locationFound. A location task result then starts the current-conditions and daily-forecast
 * requests, and each success is forwarded as a module event. initData must run before anything
 * that uses the data source.
 */
package easy.weather;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.View;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.task.mark.ATaskMark;

import easy.weather.task.mark.HttpDailyWeatherTaskMark;
import easy.weather.task.mark.HttpLocationInfoTaskMark;
import easy.weather.task.mark.HttpTodayWeatherTaskMark;
import easy.weather.ui.WeatherActivity;

import expert.BaseModule;
import expert.DownloadListener;
import expert.TaskResult;
import expert.TaskCallback;
import expert.DisplayUtils;
import com.pelrotor.android.util.PermissionUtils;
import expert.WeatherCallback;
import expert.WeatherConstants;
import expert.WeatherServiceFactory;
import expert.WeatherPreferences;
import expert.WeatherTaskService;
import expert.TaskMarkFactory;

public class WeatherModule extends BaseModule implements DownloadListener, TaskCallback {
    /**
     * Only ever set to true; once set, updateWeather goes straight to the location task and never
     * asks for a new fix.
     */
    private boolean locationFound;
    @Keep
    public static final String MODULE_KEY = "weather_module";
    private WeatherServiceFactory dataSource;
    private WeatherCallback listener;

    private View adView;

    private boolean refreshEnabled;

    private LocationListener locationListener;

    public WeatherModule(AMApplication app, String key) {
        super(app, key);
        locationFound = false;
        refreshEnabled = true;
        quickUpdate = true;
    }

    @Override
    public void initConfig() {

    }

    @Override
    public void initData() {
        // dataSource backs getTaskMarkFactory, getWeatherTaskService and getWeatherCache, so those
        // throw NullPointerException until this has run.
        dataSource = new WeatherServiceFactory(app, this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void release() {

    }

    @Override
    public void process(Message msg) {

    }

    public void refresh() {
        // forceRefresh true means a fix found here is only saved and does not trigger
        // updateWeather; the stored-coordinates fallback updates regardless.
        requestLocation(true);
    }

    private void requestLocation(boolean forceRefresh) {
        if (!PermissionUtils.hasPermission(app, "android.permission.ACCESS_FINE_LOCATION")) {
            Log.e("weather error", "Weather init fail, it needs location permission");
            showCachedWeather();
            return;
        }

        LocationManager locationManager = (LocationManager) app.getSystemService("location");
        if (locationManager == null) {
            Log.e("weather error", "Weather init fail, locationManager is null");
            showCachedWeather();
            return;
        }

        // GPS being enabled only gates this attempt; the fix comes from whichever enabled provider
        // getBestProvider picks for fine accuracy, low power and no cost.
        boolean requested = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && tryLastKnownLocation(locationManager, forceRefresh);

        if (!requested) {
            // The network path runs whenever the first attempt yields false, including when GPS is
            // off.
            requested = requestNetworkLocation(locationManager, forceRefresh);
        }

        if (!requested) {
            Log.e("weather error", "Location failed!");
            showCachedWeather();
        }
    }

    private void showCachedWeather() {
        // Without stored coordinates nothing happens; otherwise the stored pair counts as found
        // and the weather update proceeds with it.
        if (getWeatherCache().getLatLng().isEmpty()) {
            return;
        }
        locationFound = true;
        getWeatherCache().saveLastLocationTime();
        updateWeather();
    }

    @SuppressLint({"MissingPermission"})
    private boolean tryLastKnownLocation(LocationManager locationManager, boolean forceRefresh) {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = locationManager.getBestProvider(criteria, true);
        Location location = locationManager.getLastKnownLocation(provider);
        if (location == null) {
            return false;
        }
        // For example, 52.52 and 13.405 are stored as "52.52,13.405", using Java's default
        // double-to-string form.
        String latLng = location.getLatitude() + "," + location.getLongitude();
        getWeatherCache().saveLatLng(latLng);
        locationFound = true;
        if (!forceRefresh) {
            updateWeather();
        }
        return true;
    }

    @SuppressLint({"MissingPermission"})
    private boolean requestNetworkLocation(final LocationManager locationManager, boolean forceRefresh) {
        final String provider = "network";
        // Requests updates at most every 1000 ms or 100 m, replacing an earlier request. The
        // listener only removes itself at the first fix; the result is taken only from the last
        // known location.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationManager.requestLocationUpdates(provider, 1000, 100.0f, locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                locationManager.removeUpdates(this);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(String s) {
            }

            @Override
            public void onProviderDisabled(String s) {
            }
        });
        Location location = locationManager.getLastKnownLocation(provider);
        if (location == null) {
            return false;
        }
        String latLng = location.getLatitude() + "," + location.getLongitude();
        getWeatherCache().saveLatLng(latLng);
        locationFound = true;
        if (!forceRefresh) {
            updateWeather();
        }
        return true;
    }


    public TaskMarkFactory getTaskMarkFactory() {
        return dataSource.getTaskMarkFactory();
    }

    public WeatherTaskService getWeatherTaskService() {
        return dataSource.getWeatherTaskService();
    }

    public void openWeatherActivity() {
        Intent intent = new Intent(app, WeatherActivity.class);
        // The activity receives an x of 0 and a y from DisplayUtils.getTopOffset. NEW_TASK is
        // needed because the start comes from app rather than from an Activity.
        intent.putExtra("x", 0);
        intent.putExtra("y", DisplayUtils.getTopOffset(app));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    public void reload() {
        updateWeather();
    }

    private void updateWeather() {
        // Example: with locationFound false and a last time 13 hours ago, 46800 s exceeds 43200,
        // so requestLocation(false) runs; at 11 hours the stored location is used directly.
        if (locationFound || !isWeatherStale()) {
            getWeatherTaskService().fetchLocation(this, getTaskMarkFactory().locationTaskMark());
        } else {
            // requestLocation(false) calls back into updateWeather only after setting
            // locationFound, so this recursion goes at most one level deep.
            requestLocation(false);
        }
    }

    private boolean isWeatherStale() {
        long last = getWeatherCache().getLastLocationTime();
        // Integer division drops partial seconds; a stored time of 0 gives an elapsed time of
        // decades, so it counts as stale.
        long elapsedMillis = System.currentTimeMillis() - last;
        long elapsedSeconds = elapsedMillis / 1000;
        return elapsedSeconds > 3600 * 12;
    }

    private void requestCurrentConditions() {
        getWeatherTaskService().fetchCurrentConditions(this, getTaskMarkFactory().currentConditionsTaskMark());
    }

    private void requestDailyWeather() {
        getWeatherTaskService().fetchDailyForecast(this, getTaskMarkFactory().dailyForecastTaskMark());
    }

    @Override
    public void onTaskResult(ATaskMark taskMark, TaskResult result, Object attach) {
        // A location result starts both weather requests whatever its error value, because the
        // error check comes after.
        if (taskMark instanceof HttpLocationInfoTaskMark) {
            requestCurrentConditions();
            requestDailyWeather();
            return;
        }

        // A failed weather request posts no success event.
        if (result.getError() != null) {
            return;
        }

        if (taskMark instanceof HttpTodayWeatherTaskMark) {
            // quickUpdate is only ever set to true, so these events are sent with 1000; what that
            // number means is decided by sendEvent.
            sendEvent(WeatherConstants.Messages.msg_get_weather_today_success, quickUpdate ? 1000 : 100);
        } else if (taskMark instanceof HttpDailyWeatherTaskMark) {
            sendEvent(WeatherConstants.Messages.msg_get_weather_daily_success, quickUpdate ? 1000 : 100);
        }

    }

    private boolean quickUpdate;

    public AMApplication getAppInstance() {
        return app;
    }

    public WeatherPreferences getWeatherCache() {
        return dataSource.getStorage();
    }

    public WeatherCallback getListener() {
        return listener;
    }

    public void setListener(WeatherCallback listener) {
        this.listener = listener;
    }


    public void addAdView(View adView) {
        // The view is stored first, so it is already in place when the event is posted.
        this.adView = adView;
        sendEvent(WeatherConstants.Messages.msg_add_ad_view, 100);
    }

    public void removeAdView() {
        adView = null;
    }

    public View getAdView() {
        return adView;
    }
}
