/*
 * Handles the result of the true-user lookup. It saves the TrueUserInfo carried by the event into
 * the ad-tools module's store, then posts msg_receive_true_user_info through the application.
 */
package expert;

import android.os.Message;

import com.hm.adtools.AdToolsModule;
import com.hm.base.android.mob.AMApplication;

public class TrueUserInfoTask extends ServiceTask {

	// ==========================================================================================
	// Constructor
	// ==========================================================================================

	public TrueUserInfoTask(AMApplication app, TaskCallback callback) {
		super(app, callback);

	}

	// ==========================================================================================
	// Public methods
	// ==========================================================================================

	@Override
	public void onResult(TaskEvent te) {
		// 获取存储结果并缓存
		TrueUserInfo trueUserInfo = (TrueUserInfo) te.getData();

		final AdToolsModule adTools = (AdToolsModule) app.getModule("adtools_module");
		// Storing first ensures that handlers of the message below read the new value.
		adTools.getTrueUserInfoStore().save(trueUserInfo);

		sendTrueUserInfo();
	}
	
	public void sendTrueUserInfo() {
		Message ms = new Message();
		// The message carries no payload; receivers read the stored info from the module.
		ms.what = AdMessageConstants.Messages.msg_receive_true_user_info;
		app.sendMessage(ms);
	}

}
