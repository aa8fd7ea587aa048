/*
 * Shows a non-cancelable alert for the overlay rationale; its two buttons resume the permission
 * flow through the given callback.
 */
package expert;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class RationaleDialog implements Rationale<Void> {
	@Override
	public void showRationale(Context context, Void data, final RationaleCallback callback) {
		// Back presses and outside taps cannot close the dialog, so the flow always continues
		// through openSettings or onCancel; the Void data is not used.
		new AlertDialog.Builder(context)
				.setCancelable(false)
				.setTitle(R.string.title_dialog)
				.setMessage(R.string.message_overlay_failed)
				.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.openSettings();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancel();
					}
				})
				.show();
	}
}
