/*
 * Holds the activation flag and checks a caller's version string against the SDK's own major
 * version. The first compatible activate sets up the device, screen, session and event helpers.
 * Later compatible calls return true without repeating that setup.
 */
package expert;

import android.content.Context;

public class SdkCore {
    private boolean activated;

    String getVersion() {
        return "1.2.2-Displayio";
    }

    boolean activate(final String version, final Context context) {
        this.validateArgs(version, context);
        if (this.isCompatible(version)) {
            if (!this.isActivated()) {
                this.setActivated(true);
                DeviceCallbacks.getInstance().init(context);
                ScreenCallbacks.getInstance().init(context);
                SessionStarter.init(context);
                EventRecorder.getInstance().init(context);
            } else {
                // Ignore multiple activations
            }
            return true;
        } else {
            return false;
        }
    }

    boolean isCompatible(final String version) {
        // Compares only the number before the first dot: "3.0.1" matches any core version that
        // starts with "3.". A string in a bad format throws IllegalArgumentException.
        return parseMajorVersion(this.getVersion()) == parseMajorVersion(version);
    }

    void setActivated(final boolean activated) {
        this.activated = activated;
    }

    boolean isActivated() {
        return this.activated;
    }

    private void validateArgs(final String version, final Context context) {
        this.checkVersion(version);
        Validator.checkNotNull(context, "Application Context cannot be null");
    }

    private void checkVersion(final String version) {
        Validator.checkNotNull(version, "Version cannot be null");
        // Needs three dot-separated numbers at the start, and anything may follow: "1.2.3-beta"
        // passes, while "1.2" throws.
        if (!version.matches("[0-9]+\\.[0-9]+\\.[0-9]+.*")) {
            throw new IllegalArgumentException("Invalid version format : " + version);
        }
    }

    int parseMajorVersion(final String version) {
        this.checkVersion(version);
        return Integer.parseInt(version.split("\\.",2)[0]);
    }
}
