/*
 * Keeps one shared SubmitReferrerTaskMark in the cache under its simple class name. It is created
 * and stored on first request, so later callers see the same mark and status.
 */
package expert;

import com.hm.base.android.mob.task.mark.ATaskMark;
import com.tools.app.task.mark.SubmitReferrerTaskMark;

public class TaskMarkCache<T extends ATaskMark> extends DefaultServiceBase {


    public SubmitReferrerTaskMark getSubmitReferrerTaskMark() {
        String cacheName = SubmitReferrerTaskMark.class.getSimpleName();
        SubmitReferrerTaskMark taskMark = (SubmitReferrerTaskMark) cache.get(cacheName);
        if (taskMark == null) {
            taskMark = new SubmitReferrerTaskMark();
            cache.put(cacheName, taskMark);
        }
        return taskMark;
    }
}
