/*
 * Dialog fragment base that, once attached, keeps its host as a FragmentActivity and the
 * application singleton cast to the subclass's type. onMessage is an empty hook for subclasses.
 */
package expert;

import android.app.Activity;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.hm.base.android.mob.AMApplication;

public class BaseDialogFragment<A extends AMApplication> extends DialogFragment {
    protected FragmentActivity activity;
    protected A application;

    public BaseDialogFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a FragmentActivity.
        this.activity = (FragmentActivity) activity;
        this.application = (A) AMApplication.getInstance();
    }

    public void onMessage(Message message) {

    }
}
