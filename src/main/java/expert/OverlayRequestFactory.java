/*
 * Factory that returns an OverlayPermissionRequest bound to the given permission source.
 */
package expert;

public class OverlayRequestFactory implements OverlayRequests.Factory {
	@Override
	public OverlayRequestBuilder create(PermissionSource source) {
		return new OverlayPermissionRequest(source);
	}
}
