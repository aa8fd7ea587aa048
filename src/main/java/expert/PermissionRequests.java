package expert;

public final class PermissionRequests {
	
	public interface Factory {
		
		PermissionRequest2 create(PermissionSource source);
	}
}
