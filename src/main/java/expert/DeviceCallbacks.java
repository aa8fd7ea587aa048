/*
 * A singleton. Once init has registered a volume observer on the main looper, it remembers the
 * latest volume and sends a volumeChange event with it to every started session.
 */
package expert;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Watches the media volume for the measurement sessions and tells the started ones when it
 * changes.
 */
public final class DeviceCallbacks implements VolumeListener {

    private static final DeviceCallbacks instance = new DeviceCallbacks();
    private float volume;

    public static DeviceCallbacks getInstance() {
        return instance;
    }

    public void init(Context context) {
        new VolumeObserverFactory().create(new Handler(context.getMainLooper()), context,
                new VolumeRatioFactory().create(), this).register();
    }

    float getVolume() {
        return volume;
    }

    @Override
    public void onVolumeChanged(float newVolume) {
        volume = newVolume;
        JSONObject data = new JSONObject();
        try {
            // put throws for NaN or infinite values; the event is then still recorded, with empty
            // data.
            data.put("volume", newVolume);
        } catch (JSONException e) {
        }
        // Sessions are fetched from SessionStarter on each change, so sessions started later also
        // receive events.
        for (AdSessionImpl session : SessionStarter.getStartedSessions()) {
            EventRecorder.getInstance().record(session, "volumeChange", data);
        }
    }
}
