/*
 * Creates the task marks for the three weather fetches. Each call returns a new instance, so a
 * caller that wants the finished-mark shortcut in WeatherTaskService must keep and reuse its mark.
 */
package expert;

import easy.weather.task.mark.HttpDailyWeatherTaskMark;
import easy.weather.task.mark.HttpLocationInfoTaskMark;
import easy.weather.task.mark.HttpTodayWeatherTaskMark;

public class TaskMarkFactory extends DefaultServiceBase {
	public TaskMarkFactory() {
	}
	
	public HttpLocationInfoTaskMark locationTaskMark() {
		return new HttpLocationInfoTaskMark();
	}
	
	public HttpTodayWeatherTaskMark currentConditionsTaskMark() {
		return new HttpTodayWeatherTaskMark();
	}
	
	public HttpDailyWeatherTaskMark dailyForecastTaskMark() {
		return new HttpDailyWeatherTaskMark();
	}
}
