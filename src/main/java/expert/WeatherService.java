/*
 * Service contract for the weather data: resolve the location, then fetch current conditions and
 * the 10-day forecast for it; each failure is raised as ServiceException.
 */
package expert;

import com.hm.base.android.mob.service.IService;

import easy.weather.bean.CurrentWeatherCondition;
import easy.weather.bean.DailyWeatherData;
import easy.weather.bean.LocationInfo;

public interface WeatherService extends IService {
	
	/**
	 * 获取地址位置信息
	 *
	 * @return 地址位置信息
	 * @throws ServiceException
	 */
	LocationInfo getLocation() throws ServiceException;
	
	/**
	 * 获取当前天气
	 *
	 * @return 当前天气数据
	 * @throws ServiceException
	 */
	CurrentWeatherCondition getCurrentConditions() throws ServiceException;
	
	/**
	 * 获取未来10天天气预测
	 *
	 * @throws ServiceException
	 */
	DailyWeatherData getDailyWeather() throws ServiceException;
}
