/*
 * Sends analytics events to a Google Analytics tracker, tagging each one with a channel in custom
 * dimension 1 and with campaign parameters taken from the install referrer. Until the referrer
 * replaces the default campaign string, events outside debug mode are held in a queue so they can
 * later go out with real campaign data. The queue is flushed ahead of the next hit once the
 * referrer arrives or ten hits are waiting. Channel and campaign values are looked up lazily and
 * cached once they are non-empty. In debug mode every event is logged and sent at once.
 */
package expert;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.hm.base.android.mob.AMApplication;
import com.tools.app.AppApplication;

import java.util.ArrayList;

/**
 * Google Analytics
 */
public class GoogleAnalyticsTracker {

    private AMApplication application;
    private GoogleAnalytics googleAnalytics;
    private Tracker tracker;

    /**
     * Default value; sendEvent and getCampaignParams compare against this exact string to tell
     * whether the referrer has been applied yet.
     */
    private String campaignParams = "utm_source=hope&utm_medium=hope&utm_campaign=hope";
    /**
     * Null while empty; created for the first held hit and set back to null after each flush.
     */
    private ArrayList<PendingHit> pendingHits;
    private String channel = "default";
    private boolean debugEnabled;

    public GoogleAnalyticsTracker(AppApplication application) {
        this.application = application;
        setDebug(application.getRuntimeConfig().isDebug());
        // The tracker collects the advertising id and tracks activities automatically, with
        // exception reporting turned off.
        if (!TextUtils.isEmpty("UA-00000000-0")) {
            googleAnalytics = GoogleAnalytics.getInstance(application);
            tracker = googleAnalytics.newTracker("UA-00000000-0");
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableExceptionReporting(false);
            tracker.enableAutoActivityTracking(true);
        }
    }

    public Tracker getTracker() {
        return tracker;
    }

    public void sendEvent(String category, String action, String label, Long value) {
        // Logging happens before the tracker check, so debug logs appear even when no tracker
        // exists.
        logEvent(category, action, label, value);

        if (getTracker() == null) {
            return;
        }

        PendingHit pendingHit = new PendingHit(category, action, label, value);

        // Hold hits back while the campaign parameters are still the defaults
        if ("utm_source=hope&utm_medium=hope&utm_campaign=hope".equals(getCampaignParams()) && !isDebug()) {
            if (pendingHits == null) {
                pendingHits = new ArrayList<>();
            }
            // With ten hits already held, the eleventh call sends all ten in order, then itself,
            // and empties the queue; later calls with default parameters start a new queue.
            if (pendingHits.size() >= 10) {
                sendQueuedHit(pendingHit);
            } else {
                pendingHits.add(pendingHit);
            }
        } else {
            // Reached once real campaign parameters exist, or in debug mode; any hits still held
            // are sent first, in the order they arrived.
            sendQueuedHit(pendingHit);
        }
    }

    public void sendEventWithoutValue(String category, String action, String label) {
        sendEvent(category, action, label, null);
    }

    /**
     * Sends the held hits before the new one so events keep their order of arrival.
     */
    private void sendQueuedHit(PendingHit pendingHit) {
        if (pendingHits != null && pendingHits.size() > 0) {
            for (PendingHit hit : pendingHits) {
                sendHit(hit);
            }
            pendingHits.clear();
            pendingHits = null;
        }

        sendHit(pendingHit);
    }

    private void sendHit(PendingHit pendingHit) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(pendingHit.category)
                .setAction(pendingHit.action)
                .setCustomDimension(1, getChannel())
                .setCampaignParamsFromUrl(getCampaignParams());

        // A null label or value leaves that field unset; sendEventWithoutValue always leaves the
        // value unset.
        if (pendingHit.label != null) {
            eventBuilder.setLabel(pendingHit.label);
        }
        if (pendingHit.value != null) {
            eventBuilder.setValue(pendingHit.value);
        }

        getTracker().send(eventBuilder.build());
    }

    /**
     * Returns "default" and asks ChannelInfo again on each call until it gives a non-empty
     * channel, then keeps that channel for good.
     */
    private String getChannel() {
        if (!"default".equals(channel)) {
            return channel;
        }

        ChannelInfo channelInfo = ChannelInfo.getInstance();
        if (channelInfo == null) {
            return channel;
        }

        String current = channelInfo.getChannel();

        if (!TextUtils.isEmpty(current)) {
            channel = current;
        }

        return channel;
    }

    /**
     * Uses the same lazy pattern: the runtime config's referrer replaces the default once it is
     * non-empty, and is returned from then on without asking again.
     */
    private String getCampaignParams() {
        if (!"utm_source=hope&utm_medium=hope&utm_campaign=hope".equals(campaignParams)) {
            return campaignParams;
        }

        String params = ((AppApplication) application).getRuntimeConfig().getReferrer();
        if (!TextUtils.isEmpty(params)) {
            campaignParams = params;
        }

        return campaignParams;
    }

    /**
     * In debug mode, writes "category | action | label | value |" to logcat; a null value drops
     * the value field.
     */
    private void logEvent(String category, String action, String label, Long value) {
        if (isDebug()) {
            if (value != null) {
                Log.i("GoogleAnalyticsImpl", category + " | " + action + " | " + label + " | " + value.toString() + " |");
            } else {
                Log.i("GoogleAnalyticsImpl", category + " | " + action + " | " + label + " | ");
            }
        }
    }

    private boolean isDebug() {
        return debugEnabled;
    }

    private void setDebug(boolean debug) {
        this.debugEnabled = debug;
    }

    /**
     * Holds one event's fields while it waits in the queue.
     */
    class PendingHit {
        String category;
        String action;
        String label;
        Long value;

        private PendingHit(String category, String action, String label, Long value) {
            this.category = category;
            this.action = action;
            this.label = label;
            this.value = value;
        }
    }
}
