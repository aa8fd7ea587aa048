/*
 * Checks a task mark's status; a null mark, or any status other than HANDLE_OVER, counts as not
 * finished.
 */
package expert;

import com.hm.base.android.mob.task.mark.ATaskMark;

public final class MarkUtils {

    /**
     * True when the mark's task already finished, so its result is served from the cache.
     */
    public static boolean isFinished(ATaskMark mark) {
        return mark != null && mark.getTaskStatus() == ATaskMark.HANDLE_OVER;
    }
}
