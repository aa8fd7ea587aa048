package com.tools.ad.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.hm.base.android.mob.AMApplication;

import easy.weather.WeatherModule;

import expert.AnalyticsEvents;
import expert.R;

public class InnerHookManager {
    private static String weatherUrl = "";

    /**
     * Stores url and posts the weather-click message only when url contains "current-weather" or
     * "daily-weather-forecast". Any other URL is ignored and leaves the stored URL unchanged. url
     * must be non-null.
     */
    public static void WeatherUrlJump(Context context, String url) {
        Log.i("IHM", "WUrl");
        if (url.contains("current-weather")) {
            weatherUrl = url;
            AMApplication.getInstance().sendEmptyMessage(R.id.msg_weather_click_hook);
            AnalyticsEvents.recordEvent(AMApplication.getInstance(), "func", "click", "func_weather_click_today");
        } else if (url.contains("daily-weather-forecast")){
            weatherUrl = url;
            AMApplication.getInstance().sendEmptyMessage(R.id.msg_weather_click_hook);
            AnalyticsEvents.recordEvent(AMApplication.getInstance(), "func", "click", "func_weather_click_week");
        }
    }

    /**
     * Opens the last stored URL with "&partner=baidudap" appended. NEW_TASK lets a non-activity
     * context start it. A failed launch is only printed.
     */
    public static void showWeatherUrl(Context context) {
        try {
            String url = weatherUrl+"&partner=baidudap";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tag and msg must both be non-null. The close message is posted only when both substrings
     * match.
     */
    public static void weatherLogHook(String tag, String msg) {
        if (tag.contains("DapWeatherActivity") && msg.contains("isfloatSearchWindowShow:")) {
            AMApplication.getInstance().sendEmptyMessage(R.id.msg_weather_close_hook);
        }
    }

    public static void weatherLoadAdHook(Object obj) throws NoSuchFieldException, IllegalAccessException {

    }

    public static void addAdToWeather(View view) throws NoSuchFieldException, IllegalAccessException{
        ((WeatherModule) AMApplication.getInstance().getModule(WeatherModule.MODULE_KEY)).addAdView(view);
    }

    public static void clear() {
        weatherUrl = null;
    }
}
