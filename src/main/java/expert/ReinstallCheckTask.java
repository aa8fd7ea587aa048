/*
 * Handles the result of the reinstall check. It saves the ReinstallInfo carried by the event into
 * the ad-tools module's store, then posts msg_receive_reinstall_check_info through the
 * application.
 */
package expert;

import android.os.Message;

import com.hm.adtools.AdToolsModule;
import com.hm.base.android.mob.AMApplication;

public class ReinstallCheckTask extends ServiceTask {

	// ==========================================================================================
	// Constructor
	// ==========================================================================================

	public ReinstallCheckTask(AMApplication app, TaskCallback callback) {
		super(app, callback);

	}

	// ==========================================================================================
	// Public methods
	// ==========================================================================================

	@Override
	public void onResult(TaskEvent te) {
		// 获取存储结果并缓存
		ReinstallInfo reinstallInfo = (ReinstallInfo) te.getData();

		final AdToolsModule adTools = (AdToolsModule) app.getModule("adtools_module");
		// Saving before the message is sent means any handler that reads the store finds the new
		// data.
		adTools.getReinstallInfoStore().save(reinstallInfo);

		sendReinstallCheckInfo();
	}
	
	public void sendReinstallCheckInfo() {
		Message ms = new Message();
		// A bare message with only what set; receivers get the data from the store, not from the
		// message.
		ms.what = AdMessageConstants.Messages.msg_receive_reinstall_check_info;
		app.sendMessage(ms);
	}

}
