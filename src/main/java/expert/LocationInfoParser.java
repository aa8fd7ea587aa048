/*
 * Parses the location search response, a JSON array, into one LocationInfo by stripping its
 * brackets; read the result through getLocation after parse.
 */
package expert;

import easy.weather.bean.LocationInfo;

public class LocationInfoParser extends WeatherJsonParser {
	private LocationInfo location;
	
	@Override
	protected void parseBody(String body) {
		//去掉数组标志
		String json = body.substring(1, body.length() - 1);
		JsonHelper jsonHelper = new JsonHelper();
		location = jsonHelper.fromJson(json, LocationInfo.class);
	}
	
	public LocationInfo getLocation() {
		return location;
	}
}
