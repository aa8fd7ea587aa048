/*
 * Shared hub that registers one broadcast receiver for battery, power, screen and user-present
 * actions while at least one listener exists, turns each battery-changed intent into a
 * BatteryStatus with a percent clamped to 0 to 100, and passes it to every listener. The receiver
 * is registered when the first listener is added and unregistered when the last is removed, and
 * every received broadcast is also forwarded to the application's broadcast handler. The last
 * status is cached so a new listener gets it at once.
 */
package expert;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.tools.cleanmaster.CleanApplication;

import java.util.LinkedList;
import java.util.List;

public class BatteryReceiverHub {

    private static BatteryReceiverHub instance = null;

    public static interface BatteryListener {
        public void onBatteryChanged(BatteryStatus status);
    }

    public static class BatteryStatus {
        public int level;
        public int scale;
        public int percent;
        public int plugged;
        public int status;
        /**
         * The uncapped level times 100 divided by scale, kept before clamping into percent.
         */
        private int rawPercent;
    }

    /**
     * Bitmask of the AC and USB plug types, plus wireless from API 17.
     */
    @SuppressLint("InlinedApi")
    private static final int PLUGGED_TYPES = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            ? BatteryManager.BATTERY_PLUGGED_WIRELESS : 0) | BatteryManager.BATTERY_PLUGGED_AC
            | BatteryManager.BATTERY_PLUGGED_USB;

    private List<BatteryListener> listeners = new LinkedList<BatteryListener>();
    private Context appContext;
    /**
     * Lowest scale a reading may use; loaded from and saved through AppUtils so a corrected scale
     * persists across instances.
     */
    private int minScale = 100;
    private BatteryStatus lastStatus;
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                handleBatteryChanged(intent);
            }
            // Forwarded for every action in the filter, not only battery changes.
            CleanApplication.getInstance().getBroadcastHandler().handleBroadcast(intent);
        }
    };

    private BatteryReceiverHub(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        minScale = AppUtils.getMinScale(this.appContext);
    }

    /**
     * The first caller's context supplies the application context; context arguments on later
     * calls are ignored.
     */
    public static synchronized BatteryReceiverHub getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryReceiverHub(context);
        }
        return instance;
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the current battery
        // intent, which is processed at once to fill lastStatus.
        Intent battery = appContext.registerReceiver(batteryReceiver, filter);
        if (battery != null) {
            updateBattery(battery);
        }
    }

    private void unregisterReceiver() {
        try {
            appContext.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener(BatteryListener listener) {
        synchronized (listeners) {
            // The receiver is registered only on the change from no listeners to one, and a
            // listener already present is not added twice.
            if (listeners.size() == 0) {
                registerReceiver();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        // Called outside the lock with the cached status so a new listener gets a reading without
        // waiting for the next broadcast; this also happens when the listener was already
        // registered.
        if (lastStatus != null) {
            listener.onBatteryChanged(lastStatus);
        }
    }

    public void removeListener(BatteryListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            if (listeners.size() == 0) {
                unregisterReceiver();
            }
        }
    }

    private void notifyListeners(BatteryStatus status) {
        // Listeners are called on a snapshot taken under the lock, so a callback may add or remove
        // listeners without disturbing this loop.
        List<BatteryListener> copy = new LinkedList<BatteryListener>();
        synchronized (listeners) {
            copy.addAll(listeners);
        }

        for (BatteryListener listener : copy) {
            if (listener != null) {
                listener.onBatteryChanged(status);
            }
        }
    }

    private void handleBatteryChanged(Intent battery) {
        updateBattery(battery);
    }

    private void updateBattery(Intent battery) {
        BatteryStatus status = new BatteryStatus();

        status.level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        status.scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        status.plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        status.status = battery.getIntExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN);

        adjustScale(status);

        // Example: level 45 with scale 100 gives 45; a scale below 1 makes the raw level itself
        // the percent.
        status.rawPercent = status.scale < 1 ? status.level : status.level * 100 / status.scale;
        // Out-of-range values are clamped, so listeners only ever see a percent from 0 to 100.
        if (status.rawPercent >= 0 && status.rawPercent <= 100) {
            status.percent = status.rawPercent;
        } else if (status.rawPercent < 0) {
            status.percent = 0;
        } else if (status.rawPercent > 100) {
            status.percent = 100;
        }

        lastStatus = status;
        notifyListeners(status);
    }

    private void adjustScale(BatteryStatus status) {
        // On this device model up to Froyo, except release 2.2.2, the scale is forced to 1000 and
        // saved as the minimum.
        if (Build.DEVICE.equalsIgnoreCase("SCH-i909")
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO
                && !Build.VERSION.RELEASE.equals("2.2.2")) {
            status.scale = 1000;
            minScale = 1000;
            AppUtils.setMinScale(appContext, minScale);
        }

        // A level above the scale that is a multiple of 100 is taken as the real scale: level 500
        // with scale 100 sets minScale to 500, so this reading becomes 100 percent and later
        // readings are divided by 500.
        if (status.level > status.scale && status.level % 100 == 0) {
            minScale = status.level;
            AppUtils.setMinScale(appContext, minScale);
        }

        // The scale never goes below the saved minimum, which keeps later readings on the
        // corrected scale.
        if (status.scale < minScale) {
            status.scale = minScale;
        }
    }

    /**
     * Null until the first battery intent has been processed.
     */
    public BatteryStatus getLastStatus() {
        return lastStatus;
    }

}
