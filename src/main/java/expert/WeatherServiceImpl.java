/*
 * Turns raw API responses into beans and caches them. Each method reads its input from the
 * module's weather cache, fetches through AccuWeatherHttpService, parses with a fresh parser, and
 * saves the result to the cache before returning it. getLocation must succeed first, because the
 * other two read the cached location's key.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

import easy.weather.WeatherModule;
import easy.weather.bean.CurrentWeatherCondition;
import easy.weather.bean.DailyWeatherData;
import easy.weather.bean.LocationInfo;

public class WeatherServiceImpl extends DisplayServiceBase implements WeatherService {
	private AccuWeatherHttpService httpService;
	private WeatherModule weatherModule;
	
	public WeatherServiceImpl(AccuWeatherHttpService httpService, AMApplication context, WeatherModule weatherModule) {
		super(httpService, context);
		this.httpService = httpService;
		this.weatherModule = weatherModule;
	}
	
	/**
	 * This id matches the one WeatherTaskService passes to buildTask for the location fetch.
	 */
	@Override
	@ServiceMethod(id = 1208461237L)
	public LocationInfo getLocation() throws ServiceException {
		
		// The coordinates come from the cache, so they must be saved before this call.
		String latLng = this.weatherModule.getWeatherCache().getLatLng();
		String json = this.httpService.fetchLocation(latLng);
		LocationInfoParser parser = new LocationInfoParser();
		parser.parse(json);
		LocationInfo location = parser.getLocation();
		// Saving here supplies the location key that getCurrentConditions and getDailyWeather
		// read.
		this.weatherModule.getWeatherCache().saveLocation(location);
		return location;
	}
	
	@Override
	@ServiceMethod(id = 1208457217L)
	public CurrentWeatherCondition getCurrentConditions() throws ServiceException {
		LocationInfo location = this.weatherModule.getWeatherCache().getLocation();
		// Uses the key of the location saved by getLocation.
		String json = this.httpService.fetchCurrentConditions(location.getKey());
		CurrentWeatherParser parser = new CurrentWeatherParser();
		parser.parse(json);
		
		CurrentWeatherCondition condition = parser.getCondition();
		this.weatherModule.getWeatherCache().saveCurrentWeather(condition);
		return condition;
	}
	
	@Override
	@ServiceMethod(id = 1208215688L)
	public DailyWeatherData getDailyWeather() throws ServiceException {
		LocationInfo location = this.weatherModule.getWeatherCache().getLocation();
		String json = this.httpService.fetchForecast10Day(location.getKey());
		DailyWeatherParser parser = new DailyWeatherParser();
		parser.parse(json);
		DailyWeatherData data = parser.getDailyWeather();
		this.weatherModule.getWeatherCache().saveDailyWeather(data);
		return data;
	}
}
