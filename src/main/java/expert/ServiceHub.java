/*
 * Service registry for the app. It builds each service type on demand in createService and exposes
 * typed getters that go through getService. The referrer chain is wired through those getters:
 * creating ReferrerSubmitter asks for ReferrerProxy, which asks for SignedRequestSender, so the
 * first request builds the chain in dependency order. Any type not listed falls back to the
 * superclass's createService.
 */
package expert;

import com.tools.app.AppApplication;

public class ServiceHub extends ServiceRegistry
{
    private AppApplication application;

    public ServiceHub(AppApplication application)
    {
        super(application);
        this.application = application;
    }

    @Override
    protected <T> T createService(Class<T> serviceInterface, String tag)
    {
        // Matches by exact class, so passing a subclass or any unlisted type falls through to the
        // superclass.
        if (serviceInterface == ReferrerPrefs.class)
            return (T) new ReferrerPrefs(application);
        else if (serviceInterface == TaskMarkCache.class)
            return (T) new TaskMarkCache<>();
        else if (serviceInterface == ConfigService.class)
            return (T) new ConfigService();
        else if (serviceInterface == ReferrerSubmitter.class)
            return (T) new ReferrerSubmitter(baseApplication, getReferrerProxy());
        else if (serviceInterface == ReferrerProxy.class)
            return (T) new ReferrerProxy(getSignedRequestSender(), baseApplication);
        else if (serviceInterface == SignedRequestSender.class)
            return (T) new SignedRequestSender(baseApplication, new ReferrerRequestBuilder());
        else if (serviceInterface == AppModule.class)
            return (T) new AppModule((AppApplication) baseApplication);
        else if (serviceInterface == GoogleAnalyticsTracker.class)
            return (T) new GoogleAnalyticsTracker((AppApplication) baseApplication);
        else if (serviceInterface == ConfigHolder.class)
            return (T) new ConfigHolder((AppApplication) baseApplication);
        // Tag is ignored for the types above and only reaches the superclass for other types.
        return super.createService(serviceInterface, tag);
    }

    public ReferrerPrefs getReferrerPrefs()
    {
        return getService(ReferrerPrefs.class);
    }

    public TaskMarkCache getTaskMarkCache()
    {
        return getService(TaskMarkCache.class);
    }

    public ReferrerSubmitter getReferrerSubmitter()
    {
        return getService(ReferrerSubmitter.class);
    }

    public ConfigService getConfigService()
    {
        return getService(ConfigService.class);
    }

    public ReferrerProxy getReferrerProxy()
    {
        return getService(ReferrerProxy.class);
    }

    public SignedRequestSender getSignedRequestSender()
    {
        return getService(SignedRequestSender.class);
    }

    public AppModule getAppModule()
    {
        return getService(AppModule.class);
    }

    public GoogleAnalyticsTracker getAnalytics()
    {
        return getService(GoogleAnalyticsTracker.class);
    }

    public ConfigHolder getSettings()
    {
        return getService(ConfigHolder.class);
    }
}
