/*
 * Redeclares handleResult as abstract, so each subclass must handle the full TaskResult; the
 * constructor only passes its arguments on to ServiceTask.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

/**
 * A task that reads the whole successful result (value and mark) instead of its data alone.
 */
public abstract class ResultTaskBase extends ServiceTask {

    public ResultTaskBase(AMApplication application, TaskCallback callback) {
        super(application, callback);
    }

    @Override
    public abstract void handleResult(TaskResult result);
}
