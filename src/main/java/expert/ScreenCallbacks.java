/*
 * A single receiver instance: init records the current screen state and registers for screen on
 * and off broadcasts. Each broadcast then updates that state and records a screenChange event on
 * every started session.
 */
package expert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Watches the screen turning on and off for the measurement sessions and tells the started ones.
 */
public final class ScreenCallbacks extends BroadcastReceiver {

    private static final ScreenCallbacks instance = new ScreenCallbacks();
    private boolean screenOn;

    public static ScreenCallbacks getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Broadcasts only report changes, so the state at registration is read directly.
        screenOn = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
    }

    boolean isScreenOn() {
        return screenOn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the two registered actions arrive, so anything but SCREEN_ON means off.
        screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
        JSONObject data = new JSONObject();
        try {
            data.put("screenOn", screenOn);
        } catch (JSONException e) {
        }
        for (AdSessionImpl session : SessionStarter.getStartedSessions()) {
            EventRecorder.getInstance().record(session, "screenChange", data);
        }
    }
}
