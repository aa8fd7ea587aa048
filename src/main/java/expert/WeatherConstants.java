/*
 * Gathers the generated resource ids under named constants, so weather code and bus handlers
 * compare Message.what against one shared set.
 */
package expert;

/**
 * Message ids (Message.what) of the weather module, posted on the bus.
 */
public final class WeatherConstants {
    public static final class Messages {
        public static final int msg_get_weather_today_success = R.id.msg_get_weather_today_success;
        public static final int msg_get_weather_daily_success = R.id.msg_get_weather_daily_success;
        public static final int msg_add_ad_view = R.id.msg_add_ad_view;
    }
}
