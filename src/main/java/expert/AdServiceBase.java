/*
 * Subclasses create a ServiceTask for each request with buildTask. buildTask binds the task to a
 * mark, a service id and an attachment and stores it under the mark. returnCached later finds that
 * task by its mark and hands its result to a new callback without running it again. The map is
 * concurrent, so tasks can be stored and looked up from different threads.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;
import com.hm.base.android.mob.task.mark.ATaskMark;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts tasks on service and keeps the last task of each mark, whose result is served again
 * once the mark's task has finished.
 */
public abstract class AdServiceBase {

    protected AMApplication app;
    protected IService service;
    private final Map<ATaskMark, ServiceTask> tasks = new ConcurrentHashMap<>();

    public AdServiceBase(AMApplication app, IService service) {
        this.app = app;
        this.service = service;
    }

    /**
     * Ties task to mark and to the service method with serviceId; execute then runs it.
     */
    protected ServiceTask buildTask(ServiceTask task, ATaskMark mark, long serviceId, Object attach) {
        task.bind(mark, serviceId, attach);
        // Replaces any earlier task for the same mark, so returnCached always serves the newest
        // one.
        tasks.put(mark, task);
        return task;
    }

    /**
     * Hands callback the cached result of mark's finished task, without a new run; null when
     * this service ran no task for mark.
     */
    protected ServiceTask returnCached(TaskCallback callback, ATaskMark mark) {
        ServiceTask task = tasks.get(mark);
        if (task != null) {
            task.returnResult(callback);
        }
        return task;
    }
}
