/*
 * Parses the current-conditions response into a CurrentWeatherCondition, which is read back
 * through getCondition after parse.
 */
package expert;

import easy.weather.bean.CurrentWeatherCondition;

public class CurrentWeatherParser extends WeatherJsonParser {
	
	private CurrentWeatherCondition condition;
	
	public CurrentWeatherCondition getCondition() {
		return condition;
	}
	
	@Override
	protected void parseBody(String body) {
		// Dropping the first and last characters turns "[{...}]" into "{...}", so the body must be
		// a one-element array; an empty body throws StringIndexOutOfBoundsException.
		String json = body.substring(1, body.length() - 1);
		
		JsonHelper jsonHelper = new JsonHelper();
		condition = jsonHelper.fromJson(json, CurrentWeatherCondition.class);
	}
}
