/*
 * Stores weather state in the private "WEATHER_PREF" preferences file: the last coordinates with a
 * timestamp, plus the location, current weather and daily forecast as JSON from JsonHelper. Every
 * save uses apply, which updates memory at once and writes to disk in the background. The object
 * getters return null when nothing is stored, so callers must check before use.
 */
package expert;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import easy.weather.bean.CurrentWeatherCondition;
import easy.weather.bean.DailyWeatherData;
import easy.weather.bean.LocationInfo;

public class WeatherPreferences extends PreferencesBase {
	private SharedPreferences prefs;
	/**
	 * Overwritten with the package's versionName; the default stays when the package lookup fails.
	 */
	private String appVersion = "1.00.00.00";
	
	public WeatherPreferences(Context context) {
		super(context);
		this.prefs = context.getSharedPreferences("WEATHER_PREF", Context.MODE_PRIVATE);
		
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			this.appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void saveLastLocationTime() {
		// Milliseconds since the epoch, from System.currentTimeMillis.
		this.prefs.edit().putLong("LAST_LOCATION_TIME", System.currentTimeMillis()).apply();
	}
	
	public long getLastLocationTime() {
		// A result of 0 means a location time was never saved.
		return this.prefs.getLong("LAST_LOCATION_TIME", 0L);
	}
	
	public void saveLatLng(String latLng) {
		this.prefs.edit().putString("LAT_AND_LNG_PREF", latLng).apply();
		// Saving coordinates always refreshes the timestamp, so the timestamp tracks the last
		// coordinate save.
		saveLastLocationTime();
	}
	
	public String getLatLng() {
		// Returns an empty string when no coordinates were saved.
		return this.prefs.getString("LAT_AND_LNG_PREF", "");
	}
	
	public void saveLocation(LocationInfo location) {
		JsonHelper jsonHelper = new JsonHelper();
		String json = jsonHelper.toJson(location);
		// Each save replaces the whole stored object.
		this.prefs.edit().putString("LOCATION_INFO_PREF", json).apply();
	}
	
	public void saveCurrentWeather(CurrentWeatherCondition weather) {
		JsonHelper jsonHelper = new JsonHelper();
		String json = jsonHelper.toJson(weather);
		this.prefs.edit().putString("TODAY_WEATHER_PREF", json).apply();
	}
	
	public void saveDailyWeather(DailyWeatherData data) {
		JsonHelper jsonHelper = new JsonHelper();
		String json = jsonHelper.toJson(data);
		this.prefs.edit().putString("DAILY_WEATHER_PREF", json).apply();
	}
	
	public DailyWeatherData getDailyWeather() {
		String json = this.prefs.getString("DAILY_WEATHER_PREF", "");
		// An empty value means nothing was saved, so null is returned without parsing.
		if (json.isEmpty()) {
			return null;
		} else {
			JsonHelper jsonHelper = new JsonHelper();
			return jsonHelper.fromJson(json, DailyWeatherData.class);
		}
	}
	
	public LocationInfo getLocation() {
		String json = this.prefs.getString("LOCATION_INFO_PREF", "");
		if (json.isEmpty()) {
			return null;
		} else {
			JsonHelper jsonHelper = new JsonHelper();
			return jsonHelper.fromJson(json, LocationInfo.class);
		}
	}
	
	public CurrentWeatherCondition getCurrentWeather() {
		String json = this.prefs.getString("TODAY_WEATHER_PREF", "");
		if (json.isEmpty()) {
			return null;
		} else {
			JsonHelper jsonHelper = new JsonHelper();
			return jsonHelper.fromJson(json, CurrentWeatherCondition.class);
		}
	}
}
