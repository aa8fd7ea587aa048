/*
 * Wires the weather classes together. create maps each known class to a new instance built with
 * the application and weather module, and the getters obtain instances through ObjectFactory.get.
 * WeatherTaskService receives WeatherServiceImpl, which in turn receives AccuWeatherHttpService,
 * so asking for the task service builds the whole chain.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

import easy.weather.WeatherModule;

public class WeatherServiceFactory extends ObjectFactory {
	
	private WeatherModule weatherModule;
	
	public WeatherServiceFactory(AMApplication context, WeatherModule weatherModule) {
		super(context);
		this.weatherModule = weatherModule;
	}
	
	@Override
	protected <T> T create(Class<T> type, String name) {
		// Chained type checks pick the constructor, and each unchecked cast matches the class it
		// was compared with. The name argument is not used for these types, and unknown types go
		// to super.create.
		return type == LocationInfoTask.class ? (T) new LocationInfoTask(application, this.weatherModule)
				: type == WeatherTaskService.class ? (T) new WeatherTaskService(application, this.getWeatherService(), this.weatherModule)
				: type == WeatherServiceImpl.class ? (T) new WeatherServiceImpl(getHttpService(), application, this.weatherModule)
				: type == AccuWeatherHttpService.class ? (T) new AccuWeatherHttpService(application, new AccuWeatherRequestFactory())
				: type == TaskMarkFactory.class ? (T) new TaskMarkFactory()
				: type == WeatherPreferences.class ? (T) new WeatherPreferences(application)
				: super.create(type, name);
	}
	
	public WeatherTaskService getWeatherTaskService() {
		return get(WeatherTaskService.class);
	}
	
	private WeatherServiceImpl getWeatherService() {
		return get(WeatherServiceImpl.class);
	}
	
	private AccuWeatherHttpService getHttpService() {
		return get(AccuWeatherHttpService.class);
	}
	
	public TaskMarkFactory getTaskMarkFactory() {
		return get(TaskMarkFactory.class);
	}
	
	public WeatherPreferences getStorage() {
		return get(WeatherPreferences.class);
	}
}
