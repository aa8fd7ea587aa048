/*
 * Loads ad_scenes.json once, on the first getInstance call, into a SparseArray keyed by each
 * top-level key parsed as an int. reset reads the file again and records the time. read builds a
 * new array and it is assigned only when complete, and the fields are volatile, so a reader sees
 * either the whole old array or the whole new one.
 */
package expert;

import android.util.SparseArray;

import com.hm.base.android.mob.AMApplication;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Scanner;

/**
 * The ad places, read from the settings file shipped with the app (assets/ad_scenes.json, keyed
 * by the entrance ids of AdEntranceType).
 */
public class AdSceneRegistry {
    private static AdSceneRegistry instance;

    private volatile SparseArray<AdSceneItem> items = new SparseArray<>();
    private volatile long lastResetTime;

    public static synchronized AdSceneRegistry getInstance() {
        if (instance == null) {
            instance = new AdSceneRegistry();
            // Loaded inside the synchronized method, so concurrent first callers wait and the file
            // is read only once.
            instance.items = read();
        }
        return instance;
    }

    /**
     * Null for an id the settings do not name.
     */
    public AdSceneItem getItem(int id) {
        return items.get(id);
    }

    /**
     * Reads the settings again and notes the time.
     */
    public void reset() {
        items = read();
        lastResetTime = System.currentTimeMillis();
    }

    public long getLastResetTime() {
        return lastResetTime;
    }

    private static SparseArray<AdSceneItem> read() {
        SparseArray<AdSceneItem> read = new SparseArray<>();
        InputStream in = null;
        try {
            in = AMApplication.getInstance().getAssets().open("ad_scenes.json");
            // The \A delimiter makes next() return the whole stream as one token. An empty file
            // throws here, and the catch below handles it.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A key that is not an integer throws NumberFormatException, which ends the loop.
                // Items parsed before it are kept in the result.
                int id = Integer.parseInt(key);
                read.put(id, new AdSceneItem(id, json.getJSONObject(key)));
            }
        } catch (Exception e) {
            // On any failure the method returns whatever was read so far, possibly an empty array,
            // but never null.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(in);
        }
        return read;
    }
}
