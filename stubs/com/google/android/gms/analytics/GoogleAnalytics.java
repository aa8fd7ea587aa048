// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics), whose client is
// not served here: it makes Trackers that keep the hits sent to them instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
