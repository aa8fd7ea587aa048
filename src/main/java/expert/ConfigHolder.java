/*
 * Holds an AppInfo config set by callers; getConfig returns null until setConfig has been called.
 */
package expert;

import com.tools.app.AppApplication;

/**
 * Storing configuration parameters
 */
public class ConfigHolder {
    private AppInfo config;

    public ConfigHolder(AppApplication application) {

    }

    public AppInfo getConfig() {
        return config;
    }

    public void setConfig(AppInfo config) {
        this.config = config;
    }
}
