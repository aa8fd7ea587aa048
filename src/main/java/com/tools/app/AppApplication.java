package com.tools.app;

import android.content.pm.ApplicationInfo;

import com.hm.base.android.mob.AMApplication;

/**
 * The application with its runtime settings.
 */
public abstract class AppApplication extends AMApplication {

    private final RuntimeConfig runtimeConfig = new RuntimeConfig();

    public RuntimeConfig getRuntimeConfig() {
        return runtimeConfig;
    }

    public class RuntimeConfig {

        /**
         * True for a debuggable build.
         */
        public boolean isDebug() {
            return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }
}
