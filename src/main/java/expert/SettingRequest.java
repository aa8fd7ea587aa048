/*
 * Opens the permission settings screen through PermissionActivity. Once that screen reports back,
 * the callback's onResume runs on the main thread 100 ms later.
 */
package expert;

import com.yanzhenjie.permission.PermissionActivity;

public class SettingRequest implements PermissionActivity.RequestListener, SettingRequestApi {
	private static final MainThreadDelayer delayer = new MainThreadDelayer();
	
	private PermissionSource source;
	private SettingRequestApi.Callback callback;
	
	public SettingRequest(PermissionSource source) {
		this.source = source;
	}
	
	@Override
	public SettingRequestApi setCallback(SettingRequestApi.Callback callback) {
		this.callback = callback;
		return this;
	}
	
	@Override
	public void openSettings() {
		PermissionActivity.permissionSetting(source.getContext(), this);
	}
	
	@Override
	public void onRequestCallback() {
		delayer.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The callback is optional; without one, the return from settings goes unreported.
				if (callback != null) {
					callback.onResume();
				}
			}
		}, 100L);
	}
}
