/*
 * Starts the weather fetches as background tasks. Each method either returns the cached result for
 * a finished task mark or builds a task around its own task object and a service method id, then
 * executes it against the wrapped service. The ids equal the @ServiceMethod ids on
 * WeatherServiceImpl. Exceptions while starting are printed and not passed on.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;
import com.hm.base.android.mob.task.mark.ATaskMark;

import easy.weather.WeatherModule;

public class WeatherTaskService extends AdServiceBase {
	
	private WeatherModule weatherModule;
	
	public WeatherTaskService(AMApplication context, IService service, WeatherModule weatherModule) {
		super(context, service);
		this.weatherModule = weatherModule;
	}
	
	
	public void fetchLocation(TaskCallback callback, ATaskMark taskMark) {
		
		try {
			// A finished mark goes straight to returnCached, so passing the same mark object again
			// reuses the earlier result.
			if (MarkUtils.isFinished(taskMark)) {
				this.returnCached(callback, taskMark);
			} else {
				LocationTask task = new LocationTask(this.weatherModule, callback);
				
				// The id ties this task to WeatherServiceImpl.getLocation.
				this.buildTask(task, taskMark, 1208461237L, null).execute(this.service);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void fetchCurrentConditions(TaskCallback callback, ATaskMark taskMark) {
		try {
			if (MarkUtils.isFinished(taskMark)) {
				this.returnCached(callback, taskMark);
			} else {
				CurrentConditionsTask task = new CurrentConditionsTask(this.weatherModule, callback);
				
				// The id ties this task to WeatherServiceImpl.getCurrentConditions.
				this.buildTask(task, taskMark, 1208457217L, null).execute(this.service);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void fetchDailyForecast(TaskCallback callback, ATaskMark taskMark) {
		try {
			if (MarkUtils.isFinished(taskMark)) {
				this.returnCached(callback, taskMark);
			} else {
				DailyForecastTask task = new DailyForecastTask(this.weatherModule, callback);
				
				// The id ties this task to WeatherServiceImpl.getDailyWeather.
				this.buildTask(task, taskMark, 1208215688L, null).execute(this.service);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
