/*
 * Requests the permission to draw over other apps. start reports granted at once if the app-op
 * already allows it; otherwise it shows the base class's rationale with this object as the
 * callback. Opening settings goes through PermissionActivity, and its return triggers a delayed
 * re-check.
 */
package expert;

import com.yanzhenjie.permission.PermissionActivity;

class OverlayPermissionRequest extends BasePermissionRequest implements PermissionActivity.RequestListener, RationaleCallback {
	private static final MainThreadDelayer delayer = new MainThreadDelayer();
	
	private PermissionSource source;
	
	OverlayPermissionRequest(PermissionSource source) {
		super(source);
		this.source = source;
	}
	
	@Override
	public void start() {
		if (source.canDrawOverlays())
			checkOverlay();
		else
			requestRationale(this);
	}
	
	@Override
	public void openSettings() {
		PermissionActivity.requestOverlay(source.getContext(), this);
	}
	
	@Override
	public void onCancel() {
		notifyDenied();
	}
	
	@Override
	public void onRequestCallback() {
		// The re-check runs 500 ms later on the main thread rather than inside the callback.
		delayer.postDelayed(new Runnable() {
			@Override
			public void run() {
				checkOverlay();
			}
		}, 500L);
	}
	
	private void checkOverlay() {
		// Granted needs both the app-op check and hasOverlayPermission to pass; anything else
		// reports denied.
		if (source.canDrawOverlays() && hasOverlayPermission(source.getContext()))
			notifyGranted();
		else
			notifyDenied();
	}
}
