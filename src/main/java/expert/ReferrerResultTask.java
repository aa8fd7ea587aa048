package expert;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.task.mark.ATaskMark;

public class ReferrerResultTask extends ResultTaskBase {

    public ReferrerResultTask(AMApplication application, TaskCallback callback) {
        super(application, callback);
    }

    @Override
    public void handleResult(TaskResult result) {
        int resultCode = (int) result.getValue();
        // Only result code 1 marks the task over; any other code marks it failed.
        result.getTaskMark().setTaskStatus(resultCode == 1 ? ATaskMark.HANDLE_OVER : ATaskMark.HANDLE_ERROR);
    }
}
