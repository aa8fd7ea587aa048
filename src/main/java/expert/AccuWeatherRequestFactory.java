/*
 * Builds the three HTTP requests the weather service needs. Each carries the API key, a language
 * tag taken from the default locale, 5-second connect and read timeouts, and a URL under apiUrl().
 * The location search passes coordinates as a query parameter and is marked non-cacheable. The
 * current-conditions and forecast requests put the location key into the path and ask for
 * detailed, cacheable responses.
 */
package expert;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AccuWeatherRequestFactory extends ServiceConfig {
	
	/**
	 * The API's address; the accuweather.url system property points the requests at another server.
	 */
	private static String apiUrl() {
		return System.getProperty("accuweather.url", "https://api.accuweather.com");
	}
	
	/**
	 * 获取生成 地址位置信息的http请求
	 */
	public HttpRequest locationSearchRequest(String latLng) {
		HttpRequest request = new HttpRequest();
		Map<String, String> params = new HashMap();
		params.put("q", latLng);
		params.put("apikey", "YOUR_ACCUWEATHER_API_KEY");
		// The tag joins language and country, so a default locale of en_US gives "en-US", while a
		// locale with no country gives "en-" with a trailing dash.
		params.put("language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
		request.setConnectTimeout(5000);
		request.setReadTimeout(5000);
		request.setCacheable(false);
		
		request.setUrl(apiUrl() + "/locations/v1/geoposition/search.json");
		request.setParams(params);
		return request;
	}
	
	/**
	 * 获取生成 当前天气状况的http请求
	 */
	public HttpRequest currentConditionsRequest(String location) {
		HttpRequest request = new HttpRequest();
		// The location key becomes a path segment; for example, key 123 gives
		// ".../currentconditions/v1/123.json".
		String url = apiUrl() + "/currentconditions/v1/" + location + ".json";
		Map<String, String> params = new HashMap();
		params.put("apikey", "YOUR_ACCUWEATHER_API_KEY");
		params.put("language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
		params.put("details", "true");
		request.setConnectTimeout(5000);
		request.setReadTimeout(5000);
		request.setCacheable(true);
		
		request.setUrl(url);
		
		request.setParams(params);
		return request;
	}
	
	public HttpRequest dailyForecastRequest(String location) {
		HttpRequest request = new HttpRequest();
		// Unlike the current-conditions URL, this path has no ".json" suffix.
		String url = apiUrl() + "/forecasts/v1/daily/10day/" + location;
		Map<String, String> params = new HashMap();
		params.put("apikey", "YOUR_ACCUWEATHER_API_KEY");
		params.put("language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
		params.put("details", "true");
		request.setConnectTimeout(5000);
		request.setReadTimeout(5000);
		request.setCacheable(true);
		
		request.setUrl(url);
		
		request.setParams(params);
		return request;
	}
}
