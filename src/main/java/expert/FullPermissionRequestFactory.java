package expert;

public class FullPermissionRequestFactory implements PermissionRequests.Factory {
	@Override
	public PermissionRequest2 create(PermissionSource source) {
		return new FullPermissionRequest(source);
	}
}
