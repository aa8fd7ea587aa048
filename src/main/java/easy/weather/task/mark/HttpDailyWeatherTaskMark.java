package easy.weather.task.mark;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * Marks the task that fetches the daily forecast.
 */
public class HttpDailyWeatherTaskMark extends ATaskMark {
}
