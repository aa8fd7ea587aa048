package expert;

public class PermissionRequestFactory implements PermissionRequests.Factory {
	@Override
	public PermissionRequest2 create(PermissionSource source) {
		return new PermissionRequest(source);
	}
}
