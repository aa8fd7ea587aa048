/*
 * Holds only the factory that makes an OverlayRequestBuilder for a PermissionSource.
 */
package expert;

public final class OverlayRequests {
	
	public interface Factory {
		
		OverlayRequestBuilder create(PermissionSource source);
	}
}
