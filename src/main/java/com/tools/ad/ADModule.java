/*
 * Builds its AdServiceProvider in initConfig, so getAdManager and getStrategyFactory return null
 * until the module has initialised. Bus events arrive in process. A GA record message carries a
 * GaEvent, which is forwarded without a value. An outer-ad message carrying an AppInfo starts an
 * ad load for the install or uninstall entrance.
 */
package com.tools.ad;

import android.content.Intent;
import android.os.Message;

import com.hm.base.android.mob.AMApplication;
import com.tools.app.AppApplication;

import expert.AdEntranceType;
import expert.AdModuleFactory;
import expert.AdServiceProvider;
import expert.AppInfo;
import expert.BaseModule;
import expert.GaEvent;
import expert.R;

/**
 * The ad module ("ad_module"): holds the ad services, sends the analytics events of the scenes to
 * Google Analytics and loads the outer-app ads that EngineerBroadcastReceiver reports.
 */
public class ADModule extends BaseModule {
    private AdServiceProvider adManager;

    public ADModule(AMApplication app, String moduleName) {
        super(app, moduleName);
    }

    @Override
    protected void initConfig() {
        adManager = new AdServiceProvider(app, this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    public AdServiceProvider getAdManager() {
        return adManager;
    }

    public AdModuleFactory getStrategyFactory() {
        return adManager.getStrategyFactory();
    }

    @Override
    protected void process(Message event) {
        if (event.what == R.id.msg_ad_ga_record) {
            // The cast is unchecked: any message with this id must carry a GaEvent, or the handler
            // throws a ClassCastException.
            GaEvent gaEvent = (GaEvent) event.obj;
            ((AppApplication) app).getServiceHub().getAnalytics()
                    .sendEventWithoutValue(gaEvent.getCategory(), gaEvent.getAction(), gaEvent.getLabel());
        } else if (event.what == R.id.msg_ad_engine_outer_ad && event.obj instanceof AppInfo) {
            // The receiver puts the broadcast's action in the AppInfo's path.
            String action = ((AppInfo) event.obj).getPath();
            // Only added and removed packages load an ad; any other action, such as a package
            // restart, loads nothing.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                adManager.getSceneManager().loadAd(AdEntranceType.APP_INSTALL);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                adManager.getSceneManager().loadAd(AdEntranceType.APP_UNINSTALL);
            }
        }
    }

    @Override
    public void release() {
    }
}
