/*
 * Builds ad analytics events and hands them to the application as messages, so the code that
 * records an event does not send it. Each helper uses the category "ad", an action of "click",
 * "show" or "request", and a string resource. It formats the label from the ad source name and the
 * placement key, then passes the result to recordEvent.
 */
package expert;

import android.os.Message;
import android.support.annotation.StringRes;

import com.hm.base.android.mob.AMApplication;

public class AnalyticsEvents {

    /**
     * Posts a message tagged msg_ad_ga_record that carries a GaEvent; whatever handles that
     * message for the application does the actual sending.
     */
    public static void recordEvent(AMApplication application, String category, String action, String label) {
        Message message = new Message();
        message.what = R.id.msg_ad_ga_record;
        message.obj = new GaEvent(category, action, label);
        application.sendMessage(message);
    }

    public static void recordClick(AMApplication application, String placementKey, AdSource adType) {
        recordEventWithFormat(application, "ad", "click",
                R.string.GA_record_ad_on_click, placementKey, adType);
    }

    public static void recordShow(AMApplication application, String placementKey, AdSource adType) {
        recordEventWithFormat(application, "ad", "show",
                R.string.GA_record_ad_on_show, placementKey, adType);
    }

    /**
     * The code is appended to the label as "_(n)".
     */
    public static void recordShowFailed(AMApplication application, String placementKey, AdSource adType, int errorCode) {
        // Show failures are logged under the "show" action, with the error code in the index
        // suffix.
        recordEventWithFormatAndIndex(application, "ad", "show",
                R.string.GA_record_ad_on_show_failed, placementKey, adType, errorCode);
    }

    /**
     * Load, activity load and fill events all use the "request" action and differ only in the
     * string resource.
     */
    public static void recordLoad(AMApplication application, String placementKey, AdSource adType) {
        recordEventWithFormat(application, "ad", "request",
                R.string.GA_record_ad_on_load, placementKey, adType);
    }

    public static void recordLoadFromActivity(AMApplication application, String placementKey, AdSource adType) {
        recordEventWithFormat(application, "ad", "request",
                R.string.GA_record_ad_on_load_activity, placementKey, adType);
    }

    public static void recordFilled(AMApplication application, String placementKey, AdSource adType) {
        recordEventWithFormat(application, "ad", "request",
                R.string.GA_record_ad_on_filled, placementKey, adType);
    }

    /**
     * AdSource.ALL makes the format receive only the placement key.
     */
    public static void recordShowEffective(AMApplication application, String placementKey) {
        recordEventWithFormat(application, "ad", "show",
                R.string.GA_record_ad_on_show_effective, placementKey, AdSource.ALL);
    }

    public static void recordLoadEffective(AMApplication application, String placementKey) {
        recordEventWithFormat(application, "ad", "request",
                R.string.GA_record_ad_on_load_effective, placementKey, AdSource.ALL);
    }

    /**
     * Uses the plain load resource with the attempt index appended; index 2 adds "_(2)" to the
     * label.
     */
    public static void recordLoadWithIndex(AMApplication application, String placementKey, AdSource adType, int loadIndex) {
        recordEventWithFormatAndIndex(application, "ad", "request",
                R.string.GA_record_ad_on_load, placementKey, adType, loadIndex);
    }

    /**
     * Failed loads carry their error code in the same suffix form.
     */
    public static void recordLoadFailed(AMApplication application, String placementKey, AdSource adType, int errorCode) {
        recordEventWithFormatAndIndex(application, "ad", "request",
                R.string.GA_record_ad_on_fail, placementKey, adType, errorCode);
    }

    /**
     * With AdSource.ALL the string resource gets only the placement key; otherwise it gets the type
     * name then the placement. Each resource's placeholders must match the form used for it.
     */
    public static void recordEventWithFormat(AMApplication application, String category, String action, @StringRes int id, String placementKey, AdSource adType) {
        // A null adType is not ALL, so it reaches getName and throws NullPointerException.
        if (AdSource.ALL.equals(adType)) {
            recordEvent(application, category, action, application.getString(id, placementKey));
        } else {
            recordEvent(application, category, action, application.getString(id, adType.getName(), placementKey));
        }
    }

    /**
     * Always formats with both the type name and the placement, even for AdSource.ALL, then
     * appends the index: a formatted label "x" with index 3 becomes "x_(3)".
     */
    public static void recordEventWithFormatAndIndex(AMApplication application, String category, String action, @StringRes int id, String placementKey, AdSource adType, int loadIndex) {
        recordEvent(application, category, action, application.getString(id, adType.getName(), placementKey) + "_(" + loadIndex + ")");
    }
}
