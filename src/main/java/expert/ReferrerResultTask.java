package expert;

import com.hm.base.android.mob.AMApplication;

public class ReferrerResultTask extends ResultTaskBase {

    public ReferrerResultTask(AMApplication application, TaskCallback callback) {
        super(application, callback);
    }

    @Override
    public void handleResult(TaskResult result) {
        int resultCode = (int) result.getValue();
        // Only result code 1 sets status 0; any other code sets status 2.
        result.getTaskMark().setTaskStatus(resultCode == 1 ? 0 : 2);
    }
}
