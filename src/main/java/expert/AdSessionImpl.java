/*
 * A session follows a start-then-finish lifecycle. start rejects a finished session, marks the
 * session started only once and hands it to SessionStarter. finish clears the registered views and
 * tells SessionStarter only if the session had started. Ad views are kept in a list with no
 * duplicates. Each session carries a random UUID id and a SessionState that holds at most one
 * AdEvents object.
 */
package expert;

import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A measurement session of one ad. Once started it is told the device's changes, and its events
 * go to the web view of its context (see EventRecorder).
 */
public class AdSessionImpl extends AdSession {

    private final AdSessionConfiguration configuration;
    private final AdSessionContext adSessionContext;
    private final String id = UUID.randomUUID().toString();
    private final SessionState sessionState = new SessionState();
    private final List<View> adViews = new ArrayList<View>();
    private boolean started;
    private boolean finished;

    AdSessionImpl(AdSessionConfiguration configuration, AdSessionContext adSessionContext) {
        this.configuration = configuration;
        this.adSessionContext = adSessionContext;
    }

    @Override
    public void start() {
        // Validator rejects a finished session. A second call to start returns without effect.
        Validator.checkNotFinished(this);
        if (started) {
            return;
        }
        started = true;
        SessionStarter.start(this);
    }

    /**
     * Tells the session's web view that its ad has started.
     */
    void notifyStarted() {
        EventRecorder.getInstance().record(this, "start", null);
    }

    @Override
    public void registerAdView(View adView) {
        Validator.checkNotFinished(this);
        Validator.checkNotNull(adView, "AdView is null");
        // The contains check means that registering the same view twice keeps only one entry.
        if (!adViews.contains(adView)) {
            adViews.add(adView);
        }
    }

    @Override
    public void removeAdView(View adView) {
        // Also works after finish. Removing a view that was never registered changes nothing.
        adViews.remove(adView);
    }

    @Override
    public void finish() {
        // Only the first call clears the views and, if the session had started, ends it.
        if (finished) {
            return;
        }
        finished = true;
        adViews.clear();
        // A session finished before it was started never reaches SessionStarter.
        if (started) {
            SessionStarter.finish(this);
        }
    }

    boolean isStarted() {
        return started;
    }

    boolean isFinished() {
        return finished;
    }

    boolean hasAdView() {
        return !adViews.isEmpty();
    }

    String getId() {
        return id;
    }

    WebView getWebView() {
        return adSessionContext.getWebView();
    }

    SessionState getSessionState() {
        return sessionState;
    }

    /**
     * What is attached to the session: its {@link AdEvents}, at most one.
     */
    static final class SessionState {
        private AdEvents adEvents;

        AdEvents getAdEvents() {
            return adEvents;
        }

        void setAdEvents(AdEvents adEvents) {
            this.adEvents = adEvents;
        }
    }
}
