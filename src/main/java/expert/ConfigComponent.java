/*
 * Holds the application object it was built with and offers nothing else.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

/**
 * The application's configuration component; ObjectFactory creates it for the application.
 */
public class ConfigComponent {

    private AMApplication app;

    public ConfigComponent(AMApplication app) {
        this.app = app;
    }
}
