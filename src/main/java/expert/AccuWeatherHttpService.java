/*
 * Implements the raw API calls by asking AccuWeatherRequestFactory for a request, fetching its
 * bytes through the HttpServiceBase machinery and decoding them as UTF-8 text. All three calls
 * take this same path and differ only in which request is built. Turning the text into beans is
 * left to the callers.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

import java.io.UnsupportedEncodingException;

public class AccuWeatherHttpService extends HttpServiceBase implements AccuWeatherApi {
	/**
	 * Kept with its own type, beside the copy handed to the superclass, so the specific request
	 * builders can be called.
	 */
	private AccuWeatherRequestFactory requestFactory;
	
	public AccuWeatherHttpService(AMApplication context, AccuWeatherRequestFactory requestFactory) {
		super(context, requestFactory);
		this.requestFactory = requestFactory;
	}
	
	@Override
	public String fetchLocation(String latLng) throws ServiceException {
		byte[] bytes = this.fetchBytes(this.requestFactory.locationSearchRequest(latLng));
		
		// Every Java platform must support UTF-8, so this branch is not expected to run; if it
		// does, it becomes a ServiceException with code 5, so callers handle a single exception
		// type.
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ServiceException(5, "数据解析异常");
		}
	}
	
	@Override
	public String fetchCurrentConditions(String key) throws ServiceException {
		byte[] bytes = this.fetchBytes(this.requestFactory.currentConditionsRequest(key));
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ServiceException(5, "数据解析异常");
		}
	}
	
	@Override
	public String fetchForecast10Day(String key) throws ServiceException {
		byte[] bytes = this.fetchBytes(this.requestFactory.dailyForecastRequest(key));
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ServiceException(5, "数据解析异常");
		}
	}
	
	@Override
	protected String getBaseUrl() {
		return null;
	}
}
