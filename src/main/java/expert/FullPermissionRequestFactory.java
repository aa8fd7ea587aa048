/*
 * Factory that hands out a FullPermissionRequest bound to the given permission source.
 */
package expert;

public class FullPermissionRequestFactory implements PermissionRequests.Factory {
	@Override
	public PermissionRequestBuilder create(PermissionSource source) {
		return new FullPermissionRequest(source);
	}
}
