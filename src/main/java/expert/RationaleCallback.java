/*
 * The two outcomes of a rationale: go on to settings, or cancel.
 */
package expert;

public interface RationaleCallback {
	
	void openSettings();
	
	void onCancel();
}
