/*
 * Records ad lifecycle events through AnalyticsEvents by overriding the AdStrategyScene callbacks,
 * and every report is gated by the reportEnabled flag. Shown, clicked, failed and filled events go
 * under getStatName() with their AdSource. A show also records an effective show under the
 * entrance name. Requests split on suppressDirectReport: either a load-from-activity event under
 * the stat name, or a load under the entrance name plus an effective load when the entrance itself
 * is requested.
 */
package com.tools.ad.adscene;

import android.support.annotation.Keep;

import com.hm.base.android.mob.AMApplication;

import expert.AdEntranceType;
import expert.AdSource;
import expert.AnalyticsEvents;

public abstract class AdReportScene extends AdStrategyScene {
    /**
     * Gates every report in this class. It starts true and changes only through setReportEnabled.
     */
    private boolean reportEnabled = true;
    /**
     * When true, onRequested records through recordLoadFromActivity under the stat name and
     * onEntranceRequested records nothing. When false, both report under the entrance name.
     */
    protected boolean suppressDirectReport = false;

    @Keep
    public AdReportScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }

    @Override
    protected void onShown(AdSource from) {
        if (getReportEnabled()) {
            // One show yields two records: first an effective show keyed by the entrance name with
            // no source, then the show under the stat name with its source.
            AnalyticsEvents.recordShowEffective(application, entrance.getName());
            AnalyticsEvents.recordShow(application, getStatName(), from);
        }
    }

    @Override
    protected void onClicked(AdSource from) {
        if (getReportEnabled()) {
            AnalyticsEvents.recordClick(application, getStatName(), from);
        }
    }

    @Override
    protected void onRequested(AdSource from) {
        if (suppressDirectReport) {
            if (getReportEnabled()) {
                AnalyticsEvents.recordLoadFromActivity(application, getStatName(), from);
            }
        } else {
            if (getReportEnabled()) {
                AnalyticsEvents.recordLoad(application, entrance.getName(), from);
            }
        }
    }

    @Override
    protected void onError(AdSource from, int errorCode) {
        // The error code is passed through unchanged, together with the stat name and the source.
        if (getReportEnabled()) {
            AnalyticsEvents.recordLoadFailed(application, getStatName(), from, errorCode);
        }
    }

    @Override
    protected void onFilled(AdSource from) {
        if (getReportEnabled()) {
            AnalyticsEvents.recordFilled(application, getStatName(), from);
        }
    }

    @Override
    protected void onEntranceRequested() {
        super.onEntranceRequested();
        // Reported only when suppressDirectReport is false; super.onEntranceRequested() runs
        // either way.
        if (!suppressDirectReport) {
            if (getReportEnabled()) {
                AnalyticsEvents.recordLoadEffective(application, entrance.getName());
            }
        }
    }

    public boolean getReportEnabled() {
        return reportEnabled;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

}
