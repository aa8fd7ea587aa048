/*
 * Reads the weather module's cache, renders each part into its own text view, and redraws through
 * a main-thread handler when the module posts a success message or an ad message. onCreate shows
 * whatever is already cached before it calls reload, so earlier data appears at once and is
 * replaced when a success message arrives. The handler is registered with the application in
 * onCreate and unregistered in onDestroy. onDestroy also detaches the ad view, so the module's
 * view can later go into another container.
 */
package easy.weather.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hm.base.android.mob.AMApplication;
import com.localquaiwotanv.cleanexpert.R;

import easy.weather.WeatherModule;
import easy.weather.bean.CurrentWeatherCondition;
import easy.weather.bean.DailyWeatherData;
import easy.weather.bean.LocationInfo;

import expert.WeatherConstants;
import expert.WeatherPreferences;

/**
 * Shows the cached weather (location name, current conditions, daily forecast) and the weather
 * module's ad view, and asks the module for an update; shows them again when the module posts new
 * weather or an ad view.
 */
public class WeatherActivity extends Activity {

    private WeatherModule module;
    private TextView locationView;
    private TextView currentView;
    private TextView dailyView;
    private TextView emptyView;
    private ViewGroup adContainer;

    /**
     * Runs on the main looper, so the redraw methods touch views on the UI thread. Messages with
     * any other id are ignored.
     */
    private final Handler events = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WeatherConstants.Messages.msg_get_weather_today_success
                    || msg.what == WeatherConstants.Messages.msg_get_weather_daily_success) {
                showWeather();
            } else if (msg.what == WeatherConstants.Messages.msg_add_ad_view) {
                showAdView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity);
        // The module places the screen at x and y (below the status bar).
        findViewById(R.id.weather_root).setPadding(getIntent().getIntExtra("x", 0), getIntent().getIntExtra("y", 0), 0, 0);
        locationView = findViewById(R.id.weather_location);
        currentView = findViewById(R.id.weather_current);
        dailyView = findViewById(R.id.weather_daily);
        emptyView = findViewById(R.id.weather_empty);
        adContainer = findViewById(R.id.weather_ad_container);
        // module must be set before showWeather and showAdView run, because both read it.
        module = (WeatherModule) AMApplication.getInstance().getModule(WeatherModule.MODULE_KEY);
        // Registered before reload so that a success message posted right after the request still
        // reaches this activity.
        AMApplication.getInstance().registerHandler(events);
        showWeather();
        showAdView();
        module.reload();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so that no later message redraws the views of a destroyed activity.
        AMApplication.getInstance().unregisterHandler(events);
        // Detaching the ad view frees it for the next container that shows it.
        adContainer.removeAllViews();
        super.onDestroy();
    }

    private void showWeather() {
        WeatherPreferences cache = module.getWeatherCache();
        LocationInfo location = cache.getLocation();
        CurrentWeatherCondition current = cache.getCurrentWeather();
        DailyWeatherData daily = cache.getDailyWeather();
        // A null location hides its view instead of showing an empty line.
        show(locationView, location == null ? null : location.getLocalizedName());
        if (current == null) {
            show(currentView, null);
        } else {
            // The format receives value, unit and weather text in that order, for example 21.5,
            // "C" and the weather text.
            DailyWeatherData.Measure metric = current.getTemperature().getMetric();
            show(currentView, getString(R.string.weather_current, metric.getValue(), metric.getUnit(), current.getWeatherText()));
        }
        StringBuilder days = new StringBuilder();
        if (daily != null) {
            for (DailyWeatherData.DailyForecast day : daily.getDailyForecasts()) {
                DailyWeatherData.Range range = day.getTemperature();
                // Lines are joined by newlines, with none before the first line. substring(0, 10)
                // keeps the date part of the timestamp, so each date must have at least ten
                // characters.
                days.append(days.length() == 0 ? "" : "\n").append(getString(R.string.weather_day,
                        day.getDate().substring(0, 10), range.getMinimum().getValue(), range.getMaximum().getValue(),
                        range.getMaximum().getUnit(), day.getDay().getIconPhrase()));
            }
        }
        // A forecast with no days gives an empty string, which keeps the view visible but blank.
        // Only a null forecast hides the view.
        show(dailyView, daily == null ? null : days.toString());
        // The empty note shows only when the location, the current conditions and the forecast are
        // all null.
        emptyView.setVisibility(location == null && current == null && daily == null ? View.VISIBLE : View.GONE);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        // Visibility follows the text, so passing null both clears the view and hides it.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    private void showAdView() {
        View adView = module.getAdView();
        // The container is cleared on every call. A null ad view therefore leaves it empty, and a
        // repeated call never adds the view twice.
        adContainer.removeAllViews();
        if (adView != null) {
            // A view can have only one parent, so it is removed from its old container first;
            // addView would otherwise throw.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adContainer.addView(adView);
        }
    }
}
