/*
 * Gson builds this tree from the forecast JSON by serialized names: a list of days, each with a
 * date string, a minimum and maximum Range of Measures, and the day's icon phrase. Nothing here
 * checks for missing keys. A field absent from the JSON stays null, or 0.0 for Measure.value.
 */
package easy.weather.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * AccuWeather's daily forecast answer: one entry per day.
 */
public class DailyWeatherData {

    @SerializedName("DailyForecasts")
    private List<DailyForecast> dailyForecasts;

    public List<DailyForecast> getDailyForecasts() {
        return dailyForecasts;
    }

    public static class DailyForecast {
        /** ISO date and time, e.g. "2026-08-01T07:00:00+00:00". */
        @SerializedName("Date")
        private String date;
        /**
         * The activity prints the first ten characters of the date, the minimum, the maximum, the
         * maximum's unit and the day's icon phrase.
         */
        @SerializedName("Temperature")
        private Range temperature;
        @SerializedName("Day")
        private DayPart day;

        public String getDate() {
            return date;
        }

        public Range getTemperature() {
            return temperature;
        }

        public DayPart getDay() {
            return day;
        }
    }

    /**
     * Only the maximum's unit is printed, so the display assumes that the minimum and maximum
     * share one unit.
     */
    public static class Range {
        @SerializedName("Minimum")
        private Measure minimum;
        @SerializedName("Maximum")
        private Measure maximum;

        public Measure getMinimum() {
            return minimum;
        }

        public Measure getMaximum() {
            return maximum;
        }
    }

    public static class DayPart {
        @SerializedName("IconPhrase")
        private String iconPhrase;

        public String getIconPhrase() {
            return iconPhrase;
        }
    }

    /** A value with its unit, e.g. 21.5 "C". */
    public static class Measure {
        @SerializedName("Value")
        private double value;
        @SerializedName("Unit")
        private String unit;

        public double getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }
}
