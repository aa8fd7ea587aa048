/*
 * Checks runtime permissions once, without prompting. execute splits the requested permissions
 * into granted and denied with SimplePermissionChecker and passes each non-empty list to its
 * action. setPermissions must be called before execute.
 */
package expert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PermissionRequest implements PermissionRequestBuilder {
	private static final PermissionChecker checker = new SimplePermissionChecker();
	
	private PermissionSource source;
	private Action<List<String>> granted;
	private Action<List<String>> denied;
	private String[] permissions;
	
	PermissionRequest(PermissionSource source) {
		this.source = source;
	}
	
	@Override
	public PermissionRequestBuilder setPermissions(String... permissions) {
		this.permissions = permissions;
		return this;
	}
	
	@Override
	public PermissionRequestBuilder setGranted(Action<List<String>> granted) {
		this.granted = granted;
		return this;
	}
	
	@Override
	public PermissionRequestBuilder setDenied(Action<List<String>> denied) {
		this.denied = denied;
		return this;
	}
	
	@Override
	public void execute() {
		// Example: requesting [A, B] where only A passes gives granted [A] and denied [B]. Granted
		// is reported first, and an empty list skips its action.
		List<String> deniedPermissions = findDenied(source, permissions);
		List<String> grantedPermissions = new ArrayList<>(Arrays.asList(permissions));
		grantedPermissions.removeAll(deniedPermissions);
		if (!grantedPermissions.isEmpty())
			notifyGranted(grantedPermissions);
		if (!deniedPermissions.isEmpty())
			notifyDenied(deniedPermissions);
	}
	
	private void notifyGranted(List<String> grantedPermissions) {
		if (granted != null) {
			try {
				// Exceptions from the granted action are printed and swallowed, so denied still
				// runs; exceptions from the denied action reach the caller.
				granted.accept(grantedPermissions);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	private void notifyDenied(List<String> deniedPermissions) {
		if (denied != null)
			denied.accept(deniedPermissions);
	}
	
	private static List<String> findDenied(PermissionSource source, String... permissions) {
		List<String> denied = new ArrayList<>(1);
		// Both lists keep the order given to setPermissions.
		for (String permission : permissions) {
			if (!checker.isGranted(source.getContext(), permission))
				denied.add(permission);
		}
		return denied;
	}
}
