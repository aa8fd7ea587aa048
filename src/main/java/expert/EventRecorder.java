/*
 * A singleton that builds a JavaScript call for each session event and posts it to the main
 * looper, where the session's web view loads it.
 */
package expert;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

/**
 * Hands the events of the measurement sessions to the web views of the sessions, as calls of the
 * measurement script's adSession.publishEvent(sessionId, event, data), on the main thread.
 */
public final class EventRecorder {

    private static final EventRecorder instance = new EventRecorder();
    private Handler handler;

    public static EventRecorder getInstance() {
        return instance;
    }

    public void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    void record(final AdSessionImpl session, String event, JSONObject data) {
        // quote escapes each string and wraps it in quotes. Session "s1", event "volumeChange" and
        // data {"volume":0.5} give
        // javascript:adSession.publishEvent("s1","volumeChange",{"volume":0.5}); null data becomes
        // {}.
        final String script = "javascript:adSession.publishEvent(" + JSONObject.quote(session.getId()) + ","
                + JSONObject.quote(event) + "," + (data != null ? data.toString() : "{}") + ")";
        // init must run first, because the handler it creates is used here.
        handler.post(new Runnable() {
            @Override
            public void run() {
                session.getWebView().loadUrl(script);
            }
        });
    }
}
