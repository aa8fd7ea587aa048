package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.localquaiwotanv.cleanexpert.R;
import com.tools.cleanmaster.CleanApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import easy.weather.WeatherModule;
import easy.weather.ui.WeatherActivity;
import standin.AccuWeatherServer;
import standin.StandInServer;

public class WeatherTest extends ServerTestCase {

    private static final int TODAY = WeatherConstants.Messages.msg_get_weather_today_success;
    private static final int DAILY = WeatherConstants.Messages.msg_get_weather_daily_success;

    private final CleanApplication app = (CleanApplication) RuntimeEnvironment.getApplication();
    private final WeatherModule module = (WeatherModule) app.getModule(WeatherModule.MODULE_KEY);
    private final WeatherPreferences cache = module.getWeatherCache();
    private final List<Integer> events = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();

    @Override
    protected StandInServer newServer(String signKey) {
        return new AccuWeatherServer();
    }

    @Before
    public void listen() {
        app.registerHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                events.add(msg.what);
            }
        });
        module.setListener(new WeatherCallback() {
            public void onStart() {
                heard.add("start");
            }

            public void onSuccess() {
                heard.add("success");
            }

            public void onError() {
                heard.add("error");
            }
        });
    }

    private void setLocation(String provider, double lat, double lng) {
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(provider, true);
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        locations.setLastKnownLocation(provider, location);
    }

    /** Runs the main looper (its clock too, for the module's delayed events) until done holds. */
    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    private void awaitWeather() throws InterruptedException {
        await(() -> events.contains(TODAY) && events.contains(DAILY));
        events.clear();
    }

    @Test
    public void updateCachesLocationAndWeatherOfTheDevicePosition() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setLocation(LocationManager.GPS_PROVIDER, 52.52, 13.405);
        module.reload();
        awaitWeather();
        assertEquals("52.52,13.405", cache.getLatLng());
        assertEquals("52.5°N 13.4°E", cache.getLocation().getLocalizedName());
        assertEquals("C", cache.getCurrentWeather().getTemperature().getMetric().getUnit());
        assertEquals(10, cache.getDailyWeather().getDailyForecasts().size());
        assertEquals(List.of("start", "success", "success"), heard);

        // refresh only saves the new position; the next reload fetches its weather.
        setLocation(LocationManager.GPS_PROVIDER, -33.87, 151.21);
        module.refresh();
        assertEquals("-33.87,151.21", cache.getLatLng());
        assertEquals("52.5°N 13.4°E", cache.getLocation().getLocalizedName());
        module.reload();
        awaitWeather();
        assertEquals("33.9°S 151.2°E", cache.getLocation().getLocalizedName());
    }

    @Test
    public void withoutPermissionOnlySavedCoordinatesAreUsed() throws Exception {
        module.refresh();
        module.reload();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(heard.isEmpty());
        assertNull(cache.getLocation());

        cache.saveLatLng("48.86,2.35");
        module.refresh();
        awaitWeather();
        assertEquals("48.9°N 2.4°E", cache.getLocation().getLocalizedName());
    }

    @Test
    public void locationFallsBackFromGpsToNetworkToSavedCoordinates() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setLocation(LocationManager.NETWORK_PROVIDER, 40.71, -74.01);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        module.refresh();
        assertEquals("40.71,-74.01", cache.getLatLng());

        // No fix anywhere: the saved coordinates are used, and a stale fix time is renewed.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        app.getSharedPreferences("WEATHER_PREF", 0).edit().putLong("LAST_LOCATION_TIME", 1).apply();
        module.refresh();
        assertTrue(System.currentTimeMillis() - cache.getLastLocationTime() < 60000);
        awaitWeather();
        assertEquals("40.7°N 74.0°W", cache.getLocation().getLocalizedName());

        // each lookup replaces the module's one request for network fixes, which ends at a fix
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        locations.simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        ShadowLooper.idleMainLooper();
        assertTrue(locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void weatherScreenShowsCachedWeatherAndAdView() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setLocation(LocationManager.GPS_PROVIDER, 52.52, 13.405);
        module.openWeatherActivity();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<WeatherActivity> screen = Robolectric.buildActivity(WeatherActivity.class, started).setup();
        WeatherActivity activity = screen.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weather_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.weather_current).getVisibility());

        // Opening the screen asks for an update, and the module's weather events refresh it.
        awaitWeather();
        assertEquals(View.GONE, activity.findViewById(R.id.weather_empty).getVisibility());
        assertEquals("52.5°N 13.4°E", ((TextView) activity.findViewById(R.id.weather_location)).getText().toString());
        String current = ((TextView) activity.findViewById(R.id.weather_current)).getText().toString();
        assertTrue(current, current.matches("-?\\d+\\.\\d°C \\D+"));
        assertEquals(10, ((TextView) activity.findViewById(R.id.weather_daily)).getText().toString().split("\n").length);

        View ad = new View(activity);
        module.addAdView(ad);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewGroup container = activity.findViewById(R.id.weather_ad_container);
        assertSame(container, ad.getParent());
        screen.destroy();
        assertNull(ad.getParent());
    }

    @Test
    public void failedRequestsLeaveTheCacheAndTellTheListener() throws Exception {
        cache.saveLatLng("52.52,13.405");
        module.reload();
        awaitWeather();
        Map<String, ?> before = new HashMap<>(app.getSharedPreferences("WEATHER_PREF", 0).getAll());
        heard.clear();

        startServer(null);
        module.reload();
        await(() -> heard.size() == 4);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("start", "error", "error", "error"), heard);
        assertFalse(events.contains(TODAY) || events.contains(DAILY));
        assertEquals(before, app.getSharedPreferences("WEATHER_PREF", 0).getAll());

        // without the setting, the requests go to AccuWeather over HTTPS
        System.clearProperty("accuweather.url");
        assertEquals("https://api.accuweather.com/locations/v1/geoposition/search.json",
                new AccuWeatherRequestFactory().locationSearchRequest("52.52,13.405").getUrl());
    }
}
