package expert;

import java.util.List;

public interface PermissionRequest2 {
	
	PermissionRequest2 setGranted(Action<List<String>> granted);
	
	PermissionRequest2 setPermissions(String... permissions);
	
	PermissionRequest2 setDenied(Action<List<String>> denied);
	
	void execute();
	
}
