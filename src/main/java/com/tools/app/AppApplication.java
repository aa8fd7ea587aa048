/*
 * Adds to the base application a RuntimeConfig, created along with the application, and a
 * ServiceHub built on first request. RuntimeConfig is an inner class, so its reads go through this
 * application's info and hub.
 */
package com.tools.app;

import android.content.pm.ApplicationInfo;

import com.hm.base.android.mob.AMApplication;

import expert.ServiceHub;

/**
 * The application with its runtime settings.
 */
public abstract class AppApplication extends AMApplication {

    private final RuntimeConfig runtimeConfig = new RuntimeConfig();
    private ServiceHub serviceHub;

    public RuntimeConfig getRuntimeConfig() {
        return runtimeConfig;
    }

    /**
     * The app's services, built on first use.
     */
    public synchronized ServiceHub getServiceHub() {
        // The method is synchronized, so threads asking at the same time still share one hub.
        if (serviceHub == null) {
            serviceHub = new ServiceHub(this);
        }
        return serviceHub;
    }

    public class RuntimeConfig {

        /**
         * True for a debuggable build.
         */
        public boolean isDebug() {
            // Reads the manifest's debuggable flag on every call.
            return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        /**
         * The Google Analytics referrer kept for this install, "" until one is stored.
         */
        public String getReferrer() {
            return getServiceHub().getReferrerPrefs().getReferrerGaValue();
        }
    }
}
