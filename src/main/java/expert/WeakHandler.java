/*
 * Handler base that holds its target weakly. It hands a message to onMessage only while the target
 * still exists and, for an Activity or support Fragment, only while the related Activity is not
 * finishing.
 */
package expert;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public abstract class WeakHandler<T> extends Handler {

	private static Class<?> fragmentClass;
	private static Method activityGetter;

	static {
		try {
			// The support Fragment class is looked up by reflection without initializing it. If it
			// is absent, both fields stay null and the Fragment check is skipped.
			fragmentClass = Class.forName("android.support.v4.app.Fragment", false, Thread.currentThread().getContextClassLoader());
			activityGetter = fragmentClass.getDeclaredMethod("getActivity");
		} catch (Exception e) {
			e.printStackTrace();
			fragmentClass = null;
			activityGetter = null;
		}
	}

	private final WeakReference<T> ref;

	public WeakHandler(T ref) {
		this.ref = new WeakReference<>(ref);
	}

	@Override
	public void handleMessage(Message msg) {
		T t = ref.get();
		if (t != null) {
			Activity relatedActivity = null;

			if (fragmentClass != null) {
				if (fragmentClass.isInstance(t)) {
					try {
						relatedActivity = (Activity) activityGetter.invoke(t);
						// A Fragment with no Activity drops the message. If the reflective call
						// throws, relatedActivity stays null and delivery continues.
						if (relatedActivity == null) {
							return; //注意!
						}
					} catch (Exception e) {
					}
				}
			}

			if (relatedActivity == null && (t instanceof Activity)) {
				relatedActivity = (Activity) t;
			}

			// A finishing Activity, whether the target itself or its Fragment's host, drops the
			// message.
			if (relatedActivity != null && relatedActivity.isFinishing()) {
				return; //注意!
			}

			onMessage(t, msg);
		}
	}

	protected abstract void onMessage(T object, Message msg);
}
