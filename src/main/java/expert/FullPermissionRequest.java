/*
 * Runs a runtime-permission request from start to finish. execute finds the missing permissions,
 * may show a rationale, and asks for the missing ones through PermissionActivity, which calls back
 * here. Every path ends in checkPermissions, which re-checks all permissions with a second checker
 * and splits them between the granted and denied actions. The rationale step, PermissionActivity
 * and the delayed re-check all rely on the deniedPermissions array set by execute, so
 * setPermissions must be called before execute.
 */
package expert;

import android.content.Context;

import com.yanzhenjie.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FullPermissionRequest implements PermissionActivity.RequestListener, RationaleCallback, PermissionRequestBuilder {
	private static final MainThreadDelayer delayer = new MainThreadDelayer();
	private static final PermissionChecker checker = new DefaultPermissionChecker();
	/**
	 * Gives the final verdict in checkPermissions, while checker only decides whether to ask at
	 * all.
	 */
	private static final PermissionChecker ruleChecker = new RulePermissionChecker();
	
	private PermissionSource source;
	private String[] permissions;
	private Action<List<String>> granted;
	private Action<List<String>> denied;
	private Rationale<List<String>> rationale;
	/**
	 * Snapshot of the permissions missing when execute ran; openSettings requests exactly these.
	 */
	private String[] deniedPermissions;
	
	FullPermissionRequest(PermissionSource source) {
		// The default rationale shows no dialog and goes straight to openSettings, so a rationale
		// case still ends in a permission request.
		this.rationale = new Rationale<List<String>>() {
			@Override
			public void showRationale(Context context, List<String> data, RationaleCallback callback) {
				callback.openSettings();
			}
		};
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
		List<String> lackPermissions = findDenied(checker, source, permissions);
		this.deniedPermissions = lackPermissions.toArray(new String[lackPermissions.size()]);
		// Example: with A granted and B missing, the rationale runs only if B should show one;
		// otherwise B is requested directly. When nothing is missing, the result is reported at
		// once.
		if (deniedPermissions.length > 0) {
			List<String> needRationalePermissions = findNeedRationale(source, deniedPermissions);
			if (needRationalePermissions.size() > 0) {
				rationale.showRationale(source.getContext(), needRationalePermissions, this);
			} else {
				openSettings();
			}
		} else {
			checkPermissions();
		}
	}
	
	
	///////////////////////////////////////////////
	// callback
	
	@Override
	public void openSettings() {
		PermissionActivity.requestPermission(source.getContext(), deniedPermissions, this);
	}
	
	@Override
	public void onCancel() {
		// Cancelling still reports a result, computed from the current permission state.
		checkPermissions();
	}
	
	@Override
	public void onRequestCallback() {
		// The re-check is posted 100 ms later on the main thread, so this callback returns before
		// the check and the actions run.
		delayer.postDelayed(new Runnable() {
			@Override
			public void run() {
				checkPermissions();
			}
		}, 100L);
	}
	
	private void checkPermissions() {
		List<String> deniedPermissions = findDenied(ruleChecker, source, permissions);
		// Granted is every requested permission minus the denied ones; for example, [A, B, C] with
		// B denied gives granted [A, C] and denied [B]. removeAll drops every copy of a duplicated
		// denied entry.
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
				// Exceptions from the granted action are printed and swallowed, so the denied
				// action still runs; exceptions from the denied action reach the caller.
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
	
	
	///////////////////////////////////////////////
	// util
	
	private static List<String> findDenied(PermissionChecker checker, PermissionSource source, String... permissions) {
		List<String> denied = new ArrayList<>(1);
		for (String permission : permissions) {
			if (!checker.isGranted(source.getContext(), permission))
				denied.add(permission);
		}
		return denied;
	}
	
	private static List<String> findNeedRationale(PermissionSource source, String... permissions) {
		List<String> denied = new ArrayList<>(1);
		for (String permission : permissions) {
			if (source.shouldShowRationale(permission))
				denied.add(permission);
		}
		return denied;
	}
}
