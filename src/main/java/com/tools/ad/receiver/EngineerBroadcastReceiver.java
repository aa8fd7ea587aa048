package com.tools.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Message;
import android.text.TextUtils;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

import expert.AdSceneRegistry;
import expert.AppInfo;
import expert.AppInfoUtils;
import expert.NetworkState;
import expert.R;

/**
 * Forwards system and alarm broadcasts to the module registered as "ad_module". Nothing happens if
 * the application or the module is absent. Any exception is swallowed, so a failing handler never
 * crashes the receiver.
 */
public class EngineerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        try {
            AMApplication application = AMApplication.getInstance();
            if (application == null) {
                return;
            }
            ADModule adModule = (ADModule) application.getModule("ad_module");
            if (adModule == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_PACKAGE_ADDED: {
                    onPackageAdded(adModule, intent);
                }
                break;
                // RESTARTED and SCREEN_ON are matched but do nothing.
                case Intent.ACTION_PACKAGE_RESTARTED: {
                }
                break;
                case Intent.ACTION_PACKAGE_REMOVED: {
                    onPackageRemoved(adModule, intent);
                }
                break;
                case Intent.ACTION_PACKAGE_DATA_CLEARED: {
                    sendActionMessage(adModule, action);
                }
                break;
                case Intent.ACTION_SCREEN_OFF: {
                    // 7200000 ms is two hours. The reset also needs a connection, so a screen-off
                    // while offline leaves the last reset time as it was.
                    long now = System.currentTimeMillis();
                    // Reset at most once every two hours
                    if (NetworkState.isConnected() && now - AdSceneRegistry.getInstance().getLastResetTime() > 7200000L) {
                        AdSceneRegistry.getInstance().reset();
                    }
                }
                break;
                case Intent.ACTION_SCREEN_ON: {
                }
                break;
                case ConnectivityManager.CONNECTIVITY_ACTION: {
                    sendActionMessage(adModule, action);
                }
                break;
                case Intent.ACTION_USER_PRESENT: {
                    sendActionMessage(adModule, action);
                }
                break;
                case "com.hm.aiosdk.DeamonAlarm": {
                    sendActionMessage(adModule, action);
                }
                break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * A removal carries only the package name and action. Removal of this app's own package is
     * ignored.
     */
    private void onPackageRemoved(ADModule adModule, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        // Package broadcasts carry a "package:" URI, so the scheme-specific part is the package
        // name.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (packageName == null || AMApplication.getInstance().getPackageName().equals(packageName)) {
            return;
        }
        AppInfo appInfo = new AppInfo(packageName, intent.getAction());
        Message msg = Message.obtain();
        msg.what = R.id.msg_ad_engine_outer_ad;
        msg.obj = appInfo;
        adModule.sendMessage(msg);
    }

    /**
     * Unlike removal, this looks up name, icon and APK size before posting, so that work runs
     * inside onReceive. This app's own package is skipped.
     */
    private void onPackageAdded(ADModule adModule, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        if (packageName == null || AMApplication.getInstance().getPackageName().equals(packageName)) {
            return;
        }

        String name = AppInfoUtils.getAppName(AMApplication.getInstance(), packageName);
        Drawable icon = AppInfoUtils.getAppIcon(AMApplication.getInstance(), packageName);
        long apkSize = AppInfoUtils.getAppApkSize(AMApplication.getInstance(), packageName);
        AppInfo appInfo = new AppInfo(packageName, name, icon, apkSize, intent.getAction());
        Message msg = Message.obtain();
        msg.what = R.id.msg_ad_engine_outer_ad;
        msg.obj = appInfo;
        adModule.sendMessage(msg);
    }

    /**
     * The action string is the payload, under the same message id as package events, so handlers
     * must tell the two apart by obj's type.
     */
    private void sendActionMessage(ADModule adModule, String action) {
        Message msg = Message.obtain();
        msg.what = R.id.msg_ad_engine_outer_ad;
        msg.obj = action;
        adModule.sendMessage(msg);
    }

}
