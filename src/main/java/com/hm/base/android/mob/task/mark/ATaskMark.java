/*
 * Stores one task's status as an int that starts at HANDLE_WAIT; the running task sets it and
 * callers read it.
 */
package com.hm.base.android.mob.task.mark;

/**
 * Marks one kind of asynchronous task and keeps the status of its last run, so callers can tell
 * whether it already finished (MarkUtils.isFinished) and serve its result from the cache.
 */
public abstract class ATaskMark {

    /** The task finished and its result is cached. */
    public static final int HANDLE_OVER = 0;
    public static final int HANDLE_DOING = 1;
    public static final int HANDLE_ERROR = 2;
    /** Not run yet. */
    public static final int HANDLE_WAIT = 3;

    /**
     * The field is volatile, so a status set on a worker thread is seen at once by readers on
     * other threads. Any int is accepted, not just the four constants.
     */
    private volatile int taskStatus = HANDLE_WAIT;

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
