/*
 * Fluent setup for an overlay permission request: set the granted, rationale and denied actions,
 * then call start.
 */
package expert;

public interface OverlayRequestBuilder {
	
	OverlayRequestBuilder setGranted(Action<Void> granted);
	
	OverlayRequestBuilder setRationale(Rationale<Void> rationale);
	
	OverlayRequestBuilder setDenied(Action<Void> denied);
	
	void start();
}
