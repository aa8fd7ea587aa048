/*
 * Runs on each referrer broadcast. After the empty check, it saves the value and the time it
 * arrived through the hub's preferences. It then passes the same pair to the submitter along with
 * the hub's cached task mark.
 */
package com.tools.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import expert.ServiceHub;

/**
 * Receives the store's install referrer: stores it and its time, then submits it to the referrer
 * server. A broadcast without a referrer is ignored.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        // One timestamp is taken, so the stored time and the submitted time match.
        long time = System.currentTimeMillis();
        ServiceHub hub = ((AppApplication) context.getApplicationContext()).getServiceHub();
        hub.getReferrerPrefs().setReferrerGaValue(referrer);
        hub.getReferrerPrefs().setReferrerTime(time);
        hub.getReferrerSubmitter().submitReferrer(null, hub.getTaskMarkCache().getSubmitReferrerTaskMark(), referrer, time);
    }
}
