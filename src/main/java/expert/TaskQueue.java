/*
 * A singleton list of waiting prompts. enqueue checks neither the limit nor whether a prompt of
 * that kind already waits, so a caller checks canEnqueue and the task's isReady before enqueueing.
 */
package expert;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The prompts the monitors raise, waiting to be shown, in the order of their ConfigKey's priority.
 * Few wait at a time, and one of each kind.
 */
public class TaskQueue {

    /**
     * canEnqueue turns false once two prompts wait.
     */
    static final int MAX_WAITING = 2;

    /**
     * A prompt for one ConfigKey. It is ready when the shipped settings have an entry for its key
     * and no prompt of its kind waits yet.
     */
    public abstract static class Task {
        final ConfigKey key;

        protected Task(ConfigKey key) {
            this.key = key;
        }

        public boolean isReady() {
            return !TextUtils.isEmpty(ConfigStore.getValue(key)) && !getInstance().isWaiting(key);
        }
    }

    private static TaskQueue instance;

    final List<Task> waiting = new ArrayList<>();

    public static synchronized TaskQueue getInstance() {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    public synchronized boolean canEnqueue() {
        return waiting.size() < MAX_WAITING;
    }

    public synchronized void enqueue(Task task) {
        int i = 0;
        // This is an insertion by level ordinal: the new task goes after every waiting task with
        // the same or a lower ordinal, so equal levels keep their arrival order. For example,
        // waiting ordinals 0, 1, 1 and a new 1 give index 3.
        while (i < waiting.size() && waiting.get(i).key.level.ordinal() <= task.key.level.ordinal()) {
            i++;
        }
        waiting.add(i, task);
    }

    synchronized boolean isWaiting(ConfigKey key) {
        for (Task task : waiting) {
            if (task.key == key) {
                return true;
            }
        }
        return false;
    }
}
