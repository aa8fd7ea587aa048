/*
 * Holds only the factory that makes a PermissionRequestBuilder for a PermissionSource.
 */
package expert;

public final class PermissionRequests {
	
	public interface Factory {
		
		PermissionRequestBuilder create(PermissionSource source);
	}
}
