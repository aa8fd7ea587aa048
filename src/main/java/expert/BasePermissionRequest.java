/*
 * Holds the callbacks of an overlay permission request and the check for that permission.
 * Subclasses are built around a PermissionSource. The builder setters replace the granted, denied
 * and rationale callbacks and return this for chaining. Subclasses then call requestRationale,
 * notifyGranted or notifyDenied as the request goes on.
 */
package expert;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

abstract class BasePermissionRequest implements OverlayRequestBuilder {
	
	private PermissionSource source;
	private Rationale<Void> rationale;
	private Action<Void> granted;
	private Action<Void> denied;
	
	BasePermissionRequest(PermissionSource source) {
		// Until setRationale is called, the rationale shows no explanation and goes straight to
		// the settings through the callback.
		this.rationale = new Rationale<Void>() {
			@Override
			public void showRationale(Context context, Void data, RationaleCallback callback) {
				callback.openSettings();
			}
		};
		this.source = source;
	}
	
	@Override
	public final OverlayRequestBuilder setGranted(Action<Void> granted) {
		this.granted = granted;
		return this;
	}
	
	@Override
	public final OverlayRequestBuilder setRationale(Rationale<Void> rationale) {
		this.rationale = rationale;
		return this;
	}
	
	@Override
	public final OverlayRequestBuilder setDenied(Action<Void> denied) {
		this.denied = denied;
		return this;
	}
	
	final void requestRationale(RationaleCallback callback) {
		rationale.showRationale(source.getContext(), null, callback);
	}
	
	final void notifyGranted() {
		// Either callback may be left unset, and notifying then does nothing; null stands in for
		// the Void argument.
		if (granted != null)
			granted.accept(null);
	}
	
	final void notifyDenied() {
		if (denied != null)
			denied.accept(null);
	}
	
	/**
	 * Tries to show an overlay-type dialog: only if it shows may the app really draw overlays.
	 */
	static boolean hasOverlayPermission(Context context) {
		Dialog dialog = new Dialog(context, com.yanzhenjie.permission.R.style.Permission_Theme_Dialog);
		int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		dialog.getWindow().setType(type);
		try {
			dialog.show();
		} catch (Exception e) {
			return false;
		} finally {
			if (dialog.isShowing())
				dialog.dismiss();
		}
		return true;
	}
}
