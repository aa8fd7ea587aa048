package easy.weather.task.mark;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * Marks the task that fetches the current conditions.
 */
public class HttpTodayWeatherTaskMark extends ATaskMark {
}
