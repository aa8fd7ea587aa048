/*
 * Each setter returns the builder, so the permissions and the granted and denied actions can be
 * chained before execute.
 */
package expert;

import java.util.List;

public interface PermissionRequestBuilder {
	
	PermissionRequestBuilder setGranted(Action<List<String>> granted);
	
	PermissionRequestBuilder setPermissions(String... permissions);
	
	PermissionRequestBuilder setDenied(Action<List<String>> denied);
	
	void execute();
	
}
