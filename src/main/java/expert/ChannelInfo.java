/*
 * Reads install and device facts for reporting. Channel, product, project and group come from the
 * app's resources through the application instance, and locale facts come from its current
 * configuration. getOriginChannel and getFuid go through getFirstValue, which stores the first
 * value it is given in the channel_info preferences and returns that stored value from then on.
 */
package expert;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.hm.base.android.mob.AMApplication;
import com.pelrotor.android.util.LocaleUtils;

import java.util.UUID;

/**
 * Where this install comes from (channel, product, project, from the app's resources) and who
 * uses it (a first-use id and the device languages).
 */
public class ChannelInfo {

    private static final ChannelInfo instance = new ChannelInfo();

    public static ChannelInfo getInstance() {
        return instance;
    }

    private Context context() {
        return AMApplication.getInstance();
    }

    public String getChannel() {
        return context().getString(R.string.channel);
    }

    public String getProductId() {
        return context().getString(R.string.product_id);
    }

    public String getProject() {
        return context().getString(R.string.project);
    }

    public int getGroupId() {
        return context().getResources().getInteger(R.integer.group_id);
    }

    /**
     * The channel this app was first started under, kept across updates.
     */
    public String getOriginChannel() {
        // Stores whatever getChannel returns at the first call; a different channel in a later
        // build does not replace it.
        return getFirstValue("origin_channel", getChannel());
    }

    /**
     * A random id made on first use, kept for the life of the install.
     */
    public String getFuid() {
        // A new UUID is generated on every call, but it is discarded once one is stored.
        return getFirstValue("fuid", UUID.randomUUID().toString());
    }

    public String getLanguage() {
        return LocaleUtils.getLocale(configuration()).getLanguage();
    }

    public String getCountryCode() {
        return LocaleUtils.getLocale(configuration()).getCountry();
    }

    /**
     * The language of the device's second locale, or "" when there is only one.
     */
    public String getSecondLanguage() {
        android.os.LocaleList locales = configuration().getLocales();
        return locales.size() > 1 ? locales.get(1).getLanguage() : "";
    }

    private Configuration configuration() {
        return context().getResources().getConfiguration();
    }

    private String getFirstValue(String key, String value) {
        SharedPreferences prefs = context().getSharedPreferences("channel_info", Context.MODE_PRIVATE);
        String stored = prefs.getString(key, null);
        if (stored == null) {
            stored = value;
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the next call already finds the stored value.
            prefs.edit().putString(key, stored).apply();
        }
        return stored;
    }
}
