package com.tools.app.task.mark;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * Marks the submission of the install referrer.
 */
public class SubmitReferrerTaskMark extends ATaskMark {
}
