/*
 * Hands out ad strategy objects for entrance types, creating each one lazily and caching it so
 * repeated lookups return the same instance. getAdStrategy picks the strategy class from the
 * entrance type and uses the type's name as the placement key. getOrCreate looks in the cache and
 * otherwise calls createInstance, which builds the chosen class with the shared application and ad
 * module.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

import java.util.HashMap;

public class AdModuleFactory {
    private AMApplication application;
    private ADModule adModule;
    /**
     * Keyed by class name plus placement key; entries stay for the life of the factory.
     */
    private HashMap<String, Object> cache;

    public AdModuleFactory(AMApplication application, ADModule adModule) {
        this.application = application;
        this.adModule = adModule;
        cache = new HashMap<>();
    }

    /**
     * The cache key is the class name followed by the placement, e.g. HomeAd with placement "x"
     * gives "expert.HomeAdx". Entrance types that share a class still get separate instances.
     * Synchronized, as the cache is a plain HashMap.
     */
    private synchronized <T> T getOrCreate(Class<T> clazz, String placementKey) {
        String key = clazz.getName() + placementKey;
        Object instance = cache.get(key);
        if (instance == null) {
            // Reads the cache a second time under the class lock. Because the method is already
            // synchronized on the factory, only one caller at a time reaches this point.
            synchronized (clazz) {
                instance = cache.get(key);
                if (instance == null) {
                    instance = createInstance(clazz, placementKey);
                    cache.put(key, instance);
                }
            }
        }

        // Unchecked cast; the object stored under this key was built by createInstance for this
        // same class.
        return (T) instance;
    }

    /**
     * Returns null for any class outside the listed strategy types.
     */
    private <T> T createInstance(Class<T> clazz, String placementKey) {
        T instance = null;

        if (clazz == HomeAd.class) {
            instance = (T) new HomeAd(application, adModule, placementKey);
        } else if (clazz == ActionAd.class) {
            instance = (T) new ActionAd(application, adModule, placementKey);
        } else if (clazz == TriggerAd.class) {
            instance = (T) new TriggerAd(application, adModule, placementKey);
        } else if (clazz == SwipeAd.class) {
            instance = (T) new SwipeAd(application, adModule, placementKey);
        } else if (clazz == AppOuterAd.class) {
            instance = (T) new AppOuterAd(application, adModule, placementKey);
        } else if (clazz == FunctionAd.class) {
            instance = (T) new FunctionAd(application, adModule, placementKey);
        } else if (clazz == DeferredActionAd.class) {
            instance = (T) new DeferredActionAd(application, adModule, placementKey);
        } else if (clazz == SwipeCloseAd.class) {
            instance = (T) new SwipeCloseAd(application, adModule, placementKey);
        } else if (clazz == WeatherCloseAd.class) {
            instance = (T) new WeatherCloseAd(application, adModule, placementKey);
        } else if (clazz == AutoClickAd.class) {
            instance = (T) new AutoClickAd(application, adModule, placementKey);
        }
        return instance;
    }

    public AdStrategy getAdStrategy(AdEntranceType adEntranceType) {
        // A null entrance type throws NullPointerException at this switch.
        switch (adEntranceType) {
            // Splash, trigger, landing and every home completed or interstitial scene use HomeAd,
            // each with its own instance.
            case SPLASH:
            case TRIGGER:
            case LANDING:
            case HOME_TRASH_COMPLETED:
            case HOME_TRASH_INTERSTITIAL:
            case HOME_POWER_COMPLETED:
            case HOME_POWER_INTERSTITIAL:
            case HOME_CPU_COMPLETED:
            case HOME_CPU_INTERSTITIAL:
            case HOME_BOOST_COMPLETED:
            case HOME_BOOST_INTERSTITIAL:
            case LANDING_INTERSTITIAL:
                return getOrCreate(HomeAd.class, adEntranceType.getName());
            case WEATHER_FULL_SCREEN:
            case WEATHER_REPLACE:
            case APP_INSTALL:
            case APP_UNINSTALL:
            case AUTO_CLEAN:
                // Entrance types that share a class still keep separate show counters, because the
                // placement key feeds the preference keys in AdHandlerBase.
                return getOrCreate(ActionAd.class, adEntranceType.getName());
            case SWIPE:
            case SWIPE_INDICATE_RECENT:
                return getOrCreate(SwipeAd.class, adEntranceType.getName());
            case APP_OUTER_AD:
                return getOrCreate(AppOuterAd.class, adEntranceType.getName());
            case FUNCTION_BOOST:
            case FUNCTION_POWER:
            case FUNCTION_COOL:
                return getOrCreate(FunctionAd.class, adEntranceType.getName());
            case APP_INSTALL_DEFER:
            case APP_UNINSTALL_DEFER:
            case AUTO_CLEAN_DEFER:
                return getOrCreate(DeferredActionAd.class, adEntranceType.getName());
            case SWIPE_CLOSE:
                return getOrCreate(SwipeCloseAd.class, adEntranceType.getName());
            case WEATHER_CLOSE:
                return getOrCreate(WeatherCloseAd.class, adEntranceType.getName());
            case AUTO_CLICK:
                return getOrCreate(AutoClickAd.class, adEntranceType.getName());
        }
        // Entrance types not listed above give null, so callers must handle a missing strategy.
        return null;
    }
}
