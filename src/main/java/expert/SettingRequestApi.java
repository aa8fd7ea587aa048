package expert;

/**
 * Opens a settings page. setCallback returns a SettingRequestApi, so openSettings can be chained
 * on it.
 */
public interface SettingRequestApi {
	
	SettingRequestApi setCallback(Callback callback);
	
	void openSettings();
	
	interface Callback {
		
		/**
		 * Called after the user comes back from the settings page.
		 */
		void onResume();
	}
}
