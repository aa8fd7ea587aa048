/*
 * Action ad strategy that, on top of the base checks, logs a count-limited "request" event with
 * the placement key whenever the daily limit blocks a show.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * External app ad strategy
 */
public class AppOuterAd extends ActionAd {

    public AppOuterAd(AMApplication application, ADModule adModule, String placementKey) {
        super(application, adModule, placementKey);
    }

    @Override
    protected void onLimitReached() {
        super.onLimitReached();
        AnalyticsEvents.recordEvent(application, "ad", "request", application.getString(R.string.GA_record_ad_on_count_limited, placementKey));
    }
}
