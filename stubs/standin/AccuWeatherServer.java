// Stand-in for AccuWeather's API (https://api.accuweather.com), which cannot be reached here. It
// listens on 127.0.0.1 over plain HTTP; the app's accuweather.url system property points the
// weather requests at it. It answers the app's three requests in AccuWeather's JSON shape (the
// fields the app reads, plus the MobileLink pages): the geoposition search finds the 0.1-degree grid cell of
// its q="lat,lng", names the place by its coordinates and gives the cell's number as location key;
// current conditions and the 10-day forecast of a key are worked out from that cell, the date and
// the hour by a plain climate model (warmer towards the equator and in the hemisphere's summer,
// colder at night, the sky varying by place and day). No apikey: 401; a bad q or key: 400.
// Run: java -cp target/classes standin.AccuWeatherServer [port]
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class AccuWeatherServer extends StandInServer {

    private static final String[] SKIES = {"Sunny", "Partly sunny", "Cloudy", "Showers"};
    private static final int LNG_CELLS = 3601;


    public static void main(String[] args) throws IOException {
        int port = new AccuWeatherServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8098);
        System.out.println("AccuWeatherServer listening on 127.0.0.1:" + port
                + " (run the app with -Daccuweather.url=http://127.0.0.1:" + port + ")");
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String lang = params.getOrDefault("language", "en-us").toLowerCase(Locale.ROOT);
        try {
            if (!params.containsKey("apikey")) {
                status = 401;
                answer = error("Unauthorized", "Api Authorization failed");
            } else if (path.equals("/locations/v1/geoposition/search.json")) {
                String[] latLng = params.getOrDefault("q", "").split(",");
                long key = Math.round((Double.parseDouble(latLng[0]) + 90) * 10) * LNG_CELLS
                        + Math.round((Double.parseDouble(latLng[1]) + 180) * 10);
                answer = "[{\"Key\":\"" + key + "\",\"LocalizedName\":\"" + name(key) + "\"}]";
            } else if (path.startsWith("/currentconditions/v1/") && path.endsWith(".json")) {
                answer = "[" + current(cell(path.substring(22, path.length() - 5)), lang) + "]";
            } else if (path.startsWith("/forecasts/v1/daily/10day/")) {
                answer = forecast(cell(path.substring(26)), lang);
            } else {
                status = 404;
                answer = error("ResourceNotFound", "no such resource " + path);
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            status = 400;
            answer = error("400", "Invalid request: " + e.getMessage());
        }
        reply(exchange, status, answer);
    }

    /** The location key, checked to name a grid cell. */
    private static long cell(String key) {
        long cell = Long.parseLong(key);
        if (cell < 0 || cell / LNG_CELLS > 1800 || cell % LNG_CELLS > 3600) {
            throw new IllegalArgumentException("no location " + key);
        }
        return cell;
    }

    private static double lat(long key) {
        return key / LNG_CELLS / 10.0 - 90;
    }

    private static double lng(long key) {
        return key % LNG_CELLS / 10.0 - 180;
    }

    private static String name(long key) {
        return String.format(Locale.ROOT, "%.1f°%s %.1f°%s", Math.abs(lat(key)), lat(key) < 0 ? "S" : "N",
                Math.abs(lng(key)), lng(key) < 0 ? "W" : "E");
    }

    /** Mean temperature of the day in °C. */
    private static double mean(long key, LocalDate date) {
        double lat = lat(key);
        double summer = Math.cos(2 * Math.PI * (date.getDayOfYear() - 196) / 365.0);
        return 28 - 0.4 * Math.abs(lat) + 0.15 * lat * summer;
    }

    private static int sky(long key, LocalDate date) {
        return Math.floorMod(Objects.hash(key, date.toEpochDay()), SKIES.length);
    }

    private static String phrase(int sky, double temperature) {
        return sky == 3 && temperature < 1 ? "Snow" : SKIES[sky];
    }

    private static String current(long key, String lang) {
        // Local time from the longitude (whole hours): coldest near 3 h, warmest near 15 h.
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.ofHours((int) Math.round(lng(key) / 15))).withNano(0);
        LocalDate date = now.toLocalDate();
        double hour = now.getHour() + now.getMinute() / 60.0;
        double temperature = mean(key, date) - 5 * Math.cos(2 * Math.PI * (hour - 3) / 24);
        int sky = sky(key, date);
        return String.format(Locale.ROOT, "{\"LocalObservationDateTime\":\"%s\",\"WeatherText\":\"%s\","
                        + "\"WeatherIcon\":%d,\"Temperature\":{\"Metric\":%s,\"Imperial\":%s},"
                        + "\"MobileLink\":\"%s\"}",
                now, phrase(sky, temperature), sky + 1, celsius(temperature),
                fahrenheit(temperature), link(key, "current-weather", "lang=" + lang));
    }

    private static String forecast(long key, String lang) {
        StringBuilder days = new StringBuilder();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (int i = 0; i < 10; i++) {
            LocalDate date = today.plusDays(i);
            double mean = mean(key, date);
            int sky = sky(key, date);
            // Clouds keep the day cooler and the night warmer.
            double spread = sky >= 2 ? 3 : 5;
            days.append(i == 0 ? "" : ",").append(String.format(Locale.ROOT, "{\"Date\":\"%sT07:00:00+00:00\","
                            + "\"Temperature\":{\"Minimum\":%s,\"Maximum\":%s},"
                            + "\"Day\":{\"Icon\":%d,\"IconPhrase\":\"%s\"},\"MobileLink\":\"%s\"}",
                    date, celsius(mean - spread), celsius(mean + spread), sky + 1, phrase(sky, mean),
                    link(key, "daily-weather-forecast", "day=" + (i + 1) + "&lang=" + lang)));
        }
        return "{\"DailyForecasts\":[" + days + "]}";
    }

    private static String celsius(double value) {
        return String.format(Locale.ROOT, "{\"Value\":%.1f,\"Unit\":\"C\",\"UnitType\":17}", value);
    }

    private static String fahrenheit(double celsius) {
        return String.format(Locale.ROOT, "{\"Value\":%.1f,\"Unit\":\"F\",\"UnitType\":18}", celsius * 9 / 5 + 32);
    }

    private static String link(long key, String page, String query) {
        return "http://m.accuweather.com/en/" + page + "/" + key + "?" + query;
    }

    private static String error(String code, String message) {
        return "{\"Code\":\"" + code + "\",\"Message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }
}
