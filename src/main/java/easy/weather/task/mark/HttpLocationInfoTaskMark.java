package easy.weather.task.mark;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * Marks the task that fetches the location info (geoposition search).
 */
public class HttpLocationInfoTaskMark extends ATaskMark {
}
