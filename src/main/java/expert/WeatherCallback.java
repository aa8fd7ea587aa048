/*
 * Listener for the start, success and error of a weather fetch.
 */
package expert;

public interface WeatherCallback {
	
	void onStart();
	
	void onSuccess();
	
	void onError();
}
