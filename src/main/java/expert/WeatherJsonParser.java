/*
 * Base for parsers that read raw response text: parse hands the whole string to parseBody.
 */
package expert;

import org.json.JSONObject;

public abstract class WeatherJsonParser extends ParserBase {
	private PageInfo pageInfo;
	
	public WeatherJsonParser() {
		super();
		pageInfo = new PageInfo();
	}
	
	public void parse(String json) {
		parseBody(json);
	}
	
	/**
	 * Final and empty, so subclasses cannot take the JSONObject route and must parse the text.
	 */
	@Override
	protected final void parseJson(JSONObject jsonObject) {
		
	}
	
	protected abstract void parseBody(String json);
	
}
