/*
 * Raw weather API calls that return response text: a location search by coordinates, then
 * conditions and forecast by location key.
 */
package expert;

import com.hm.base.android.mob.service.IService;

public interface AccuWeatherApi extends IService {
	
	String fetchLocation(String latLng) throws ServiceException;
	
	String fetchCurrentConditions(String key) throws ServiceException;
	
	String fetchForecast10Day(String key) throws ServiceException;
}
