/*
 * The shared base of the full-screen ad hosts: fields that subclasses fill, a full-screen window
 * flag, and a close method each host must implement.
 */
package com.tools.ad.adscene;

import android.app.Activity;
import android.view.WindowManager;

import expert.AdEntranceType;

/**
 * Base of the full-screen hosts of an entrance's loaded ad; placeId and entranceType come from
 * the starting intent.
 */
public abstract class InterstitialActivity extends Activity {
    protected int placeId;
    protected AdEntranceType entranceType;

    /**
     * The host covers the whole screen.
     */
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public abstract void close();
}
