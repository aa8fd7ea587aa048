package com.hm.adtools.task.mark;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * Marks the reinstall check.
 */
public class ReInstallCheckTaskMark extends ATaskMark {
}
