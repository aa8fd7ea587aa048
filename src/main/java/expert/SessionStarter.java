/*
 * A static registry of started sessions. start adds a session and records a sessionStart event
 * carrying the device state as JSON, and finish removes it and records sessionFinish. init must
 * run first, or width and height go out as 0. All access is synchronized on the class, and
 * getStartedSessions hands out a copy that callers can walk while sessions start or finish.
 */
package expert;

import android.content.Context;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the started measurement sessions and sends each, as it starts, the state of the device:
 * volume, screen and screen size.
 */
public final class SessionStarter {

    private static final List<AdSessionImpl> startedSessions = new ArrayList<AdSessionImpl>();
    private static int screenWidth;
    private static int screenHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    static synchronized void start(AdSessionImpl session) {
        startedSessions.add(session);
        JSONObject state = new JSONObject();
        try {
            state.put("volume", (double) DeviceCallbacks.getInstance().getVolume());
            state.put("screenOn", ScreenCallbacks.getInstance().isScreenOn());
            state.put("width", screenWidth);
            state.put("height", screenHeight);
        } catch (JSONException e) {
        }
        EventRecorder.getInstance().record(session, "sessionStart", state);
    }

    static synchronized void finish(AdSessionImpl session) {
        // remove drops the first equal entry. A session that never started is simply not found,
        // but sessionFinish is still recorded.
        startedSessions.remove(session);
        EventRecorder.getInstance().record(session, "sessionFinish", null);
    }

    static synchronized List<AdSessionImpl> getStartedSessions() {
        return new ArrayList<AdSessionImpl>(startedSessions);
    }
}
