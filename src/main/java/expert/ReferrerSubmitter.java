/*
 * Submits the referrer as a service task. If the mark is already finished, the cached task is
 * returned and nothing is sent. Exceptions are printed and swallowed, so the caller gets null if
 * building fails, or the built task if execute throws.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;
import com.tools.app.task.mark.SubmitReferrerTaskMark;

public class ReferrerSubmitter extends AdServiceBase {

    public ReferrerSubmitter(AMApplication application, IService service) {
        super(application, service);
    }

    public ServiceTask submitReferrer(TaskCallback callback, SubmitReferrerTaskMark mark, String gaRef, long time) {
        ServiceTask task = null;
        try {
            // A finished mark short-circuits here; this is how repeat submissions are avoided.
            if (MarkUtils.isFinished(mark)) {
                task = returnCached(callback, mark);
            } else {
                task = buildTask(new ReferrerResultTask(app, callback), mark, 1511860031L, null);
                task.execute(service, gaRef, time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }
}
