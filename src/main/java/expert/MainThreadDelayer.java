/*
 * Runs runnables on the main thread after a delay given in milliseconds, through one Handler
 * shared by all instances.
 */
package expert;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程延迟执行器
 */
public class MainThreadDelayer {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public void postDelayed(Runnable runnable, long delayTime) {
		mainHandler.postDelayed(runnable, delayTime);
	}
}
