/*
 * Tests InnerHookManager's weather hooks by listening on the app's message bus. A handler on the
 * main looper records click and close hook messages and the label of each analytics event, in
 * arrival order. Before each check, the test idles the main looper so that posted messages reach
 * the handler.
 */
package com.tools.ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hm.base.android.mob.AMApplication;

import easy.weather.WeatherModule;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import expert.AppTestCase;
import expert.GaEvent;
import expert.R;

public class WeatherHooksTest extends AppTestCase {

    private final List<String> bus = new ArrayList<>();

    private AMApplication busApp() {
        AMApplication app = AMApplication.getInstance();
        // The list is an instance field, and JUnit builds a new test instance for each test, so
        // each test starts with an empty list.
        app.registerHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == R.id.msg_weather_click_hook) {
                    bus.add("click");
                } else if (msg.what == R.id.msg_weather_close_hook) {
                    bus.add("close");
                } else if (msg.what == R.id.msg_ad_ga_record) {
                    bus.add(((GaEvent) msg.obj).getLabel());
                }
            }
        });
        return app;
    }

    @Test
    public void weatherLinksAreKeptOpenedAndReported() {
        AMApplication app = busApp();
        // Only the weather link counts: it yields a click message and the today label. The second
        // link adds nothing to the bus.
        InnerHookManager.WeatherUrlJump(app, "https://www.accuweather.com/en/x/current-weather/1?lang=en");
        InnerHookManager.WeatherUrlJump(app, "https://example.com/news");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("click", "func_weather_click_today"), bus);

        // Opens the last weather link as a view intent, with a partner parameter appended to its
        // query.
        InnerHookManager.showWeatherUrl(app);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.accuweather.com/en/x/current-weather/1?lang=en&partner=baidudap",
                intent.getDataString());

        // A forecast link is labelled week instead of today.
        InnerHookManager.WeatherUrlJump(app, "https://www.accuweather.com/en/x/daily-weather-forecast/1");
        // Of these three log lines, only the DapWeatherActivity line saying
        // isfloatSearchWindowShow: false yields a close, and the total size of five confirms this.
        InnerHookManager.weatherLogHook("DapWeatherActivity", "state");
        InnerHookManager.weatherLogHook("Other", "isfloatSearchWindowShow: true");
        InnerHookManager.weatherLogHook("DapWeatherActivity", "isfloatSearchWindowShow: false");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("click", "func_weather_click_week", "close"), bus.subList(2, 5));
        assertEquals(5, bus.size());
    }

    @Test
    public void adViewGoesToTheWeatherModule() throws Exception {
        // The module has no ad view until addAdToWeather hands it this very View.
        WeatherModule module = (WeatherModule) AMApplication.getInstance().getModule(WeatherModule.MODULE_KEY);
        assertNull(module.getAdView());
        View view = new View(AMApplication.getInstance());
        InnerHookManager.addAdToWeather(view);
        assertSame(view, module.getAdView());
    }
}
