/*
 * Factory that returns a check-only PermissionRequest bound to the given permission source.
 */
package expert;

public class PermissionRequestFactory implements PermissionRequests.Factory {
	@Override
	public PermissionRequestBuilder create(PermissionSource source) {
		return new PermissionRequest(source);
	}
}
