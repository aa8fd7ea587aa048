/*
 * Fragment base that caches its activity and the application singleton while attached. postMessage
 * sends a message code through a lazily created handler, and that handler hands it back to
 * onMessage.
 */
package expert;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.hm.base.android.mob.AMApplication;

import java.lang.ref.WeakReference;

public class BaseFragment<A extends AMApplication> extends Fragment {
    private Handler handler;
    protected FragmentActivity activity;
    protected A application;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        this.application = (A) AMApplication.getInstance();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so activity is null whenever the fragment is detached.
        this.activity = null;
    }

    protected void postMessage(int what) {
        if (this.handler == null) {
            // Handler's default constructor binds to the calling thread's looper, so the first
            // postMessage must run on a looper thread, and messages are handled there.
            this.handler = new WeakHandler(this);
        }
        this.handler.sendEmptyMessage(what);
    }

    public void onMessage(Message message) {

    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive; messages that arrive
     * after it has been collected are dropped.
     */
    static class WeakHandler extends Handler {
        private final WeakReference<BaseFragment> ref;

        public WeakHandler(BaseFragment baseFragment) {
            this.ref = new WeakReference(baseFragment);
        }

        @Override
        public void handleMessage(Message message) {
            BaseFragment baseFragment = this.ref.get();
            if (baseFragment != null) {
                baseFragment.onMessage(message);
            }
        }
    }
}
