package expert;

import android.content.Intent;

/**
 * 服务的回调。
 * 
 */
public interface ServiceCallback {
	/**
	 * 处理服务的请求。
	 * 
	 * @param	request	请求的intent
	 * @param	startId	此请求是第几次启动此服务
	 */
	void handleServiceRequest(Intent request, int startId);
	
	/** 处理服务退出时的动作。 */
	void handleServiceExit();
}
