package expert;

import org.json.JSONObject;

public abstract class WeatherJsonParser extends ParserBase {
	private PageInfo requestFactory;
	
	public WeatherJsonParser() {
		super();
		requestFactory = new PageInfo();
	}
	
	public void parse(String json) {
		parseBody(json);
	}
	
	@Override
	protected final void parseJson(JSONObject jsonObject) {
		
	}
	
	protected abstract void parseBody(String json);
	
}
