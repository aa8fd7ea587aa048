/*
 * Handler bound to the main looper, so subclasses process messages on the UI thread.
 */
package expert;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程的handler，专用于消息的处理
 *
 */
public abstract class MainHandler extends Handler{
	public MainHandler(){
		super(Looper.getMainLooper());
	}
}
