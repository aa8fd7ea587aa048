/*
 * Runs one service method off the main thread and brings its outcome back to it. bind has to come
 * before execute, because execute and the worker read the mark and id that bind stores. The worker
 * finds the method whose ServiceMethod id matches, wraps its return value or error in a
 * TaskResult, and posts deliver to the main looper. deliver keeps that result in the volatile
 * field, which lets returnResult later report the same result to another callback.
 */
package expert;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;
import com.hm.base.android.mob.task.mark.ATaskMark;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A task that runs one service method on a worker thread and hands the result back on the main
 * looper: the mark's status is set, onResult sees the data of a success (onError the error of a
 * failure), then the callback hears of the result, failed or not.
 */
public class ServiceTask {

    /**
     * One cached pool is shared by every task, so idle threads are reused. They are daemon
     * threads, so a pending task never keeps the JVM alive.
     */
    private static final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "service-task");
        thread.setDaemon(true);
        return thread;
    });

    protected AMApplication app;
    private TaskCallback callback;
    private ATaskMark mark;
    private long serviceId;
    private Object attach;
    private volatile TaskResult result;

    public ServiceTask(AMApplication app, TaskCallback callback) {
        this.app = app;
        this.callback = callback;
    }

    void bind(ATaskMark mark, long serviceId, Object attach) {
        this.mark = mark;
        this.serviceId = serviceId;
        this.attach = attach;
    }

    /**
     * Runs the method of service that carries this task's id, with args.
     */
    public void execute(final IService service, final Object... args) {
        mark.setTaskStatus(ATaskMark.HANDLE_DOING);
        workers.execute(() -> {
            final TaskResult taskResult = call(service, args);
            new Handler(Looper.getMainLooper()).post(() -> deliver(taskResult));
        });
    }

    private TaskResult call(IService service, Object[] args) {
        try {
            // getMethods lists only public methods, inherited ones included, so the annotated
            // method must be public. The first match found is the one that runs.
            for (Method method : service.getClass().getMethods()) {
                ServiceMethod serviceMethod = method.getAnnotation(ServiceMethod.class);
                if (serviceMethod != null && serviceMethod.id() == serviceId) {
                    return new TaskResult(mark, method.invoke(service, args), null);
                }
            }
            // No annotated method carries this id, so the run fails with a ServiceException of
            // code 0.
            return new TaskResult(mark, null, new ServiceException(0, "no service method " + serviceId));
        } catch (InvocationTargetException e) {
            // A throw inside the service method arrives wrapped, so its cause, not the wrapper,
            // becomes the error.
            return new TaskResult(mark, null, e.getCause());
        } catch (Exception e) {
            // Reflection failures, such as arguments that do not fit the method, become the error
            // themselves.
            return new TaskResult(mark, null, e);
        }
    }

    private void deliver(TaskResult taskResult) {
        result = taskResult;
        if (taskResult.getError() == null) {
            mark.setTaskStatus(ATaskMark.HANDLE_OVER);
            handleResult(taskResult);
        } else {
            Log.w("ServiceTask", "task " + serviceId + " failed", taskResult.getError());
            mark.setTaskStatus(ATaskMark.HANDLE_ERROR);
            onError(taskResult.getError());
        }
        notifyCallback(callback);
    }

    /**
     * Tells callback, on the main looper, the result of the finished run.
     */
    void returnResult(final TaskCallback other) {
        // Before any run has been delivered, result is still null, and the callback receives that
        // null.
        new Handler(Looper.getMainLooper()).post(() -> notifyCallback(other));
    }

    private void notifyCallback(TaskCallback target) {
        if (target != null) {
            target.onTaskResult(mark, result, attach);
        }
    }

    /**
     * Sees a successful result first; by default hands its data to onResult.
     */
    public void handleResult(TaskResult result) {
        onResult(new TaskEvent(result.getValue()));
    }

    public void onResult(TaskEvent te) {
    }

    /**
     * Sees the error of a failed run, before the callback hears of it.
     */
    public void onError(Throwable error) {
    }
}
