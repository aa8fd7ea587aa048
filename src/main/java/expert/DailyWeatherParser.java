/*
 * Maps the whole forecast body straight into DailyWeatherData with JsonHelper, with no outer array
 * stripped.
 */
package expert;

import easy.weather.bean.DailyWeatherData;

public class DailyWeatherParser extends WeatherJsonParser {
	
	private DailyWeatherData dailyWeather;
	
	public DailyWeatherData getDailyWeather() {
		return dailyWeather;
	}
	
	@Override
	protected void parseBody(String body) {
		JsonHelper jsonHelper = new JsonHelper();
		dailyWeather = jsonHelper.fromJson(body, DailyWeatherData.class);
	}
}
