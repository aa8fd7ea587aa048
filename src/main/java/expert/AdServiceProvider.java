/*
 * Supplies ObjectFactory with ad-related objects: create chooses a constructor by exact class and
 * returns null for any other type. Objects that depend on others obtain them through the typed
 * getters, which go through the factory's get. That chains the dependencies: AdService needs
 * AdDisplayService, which in turn needs AdStorageService.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

public class AdServiceProvider extends ObjectFactory {
  private ADModule adModule;

  public AdServiceProvider(AMApplication application, ADModule adModule) {
    super(application);
    this.adModule = adModule;
  }

  /**
   * Types are compared by identity, so asking for a subclass or interface of a listed class yields
   * null.
   */
  @Override
  protected <T> T create(Class<T> type, String key) {
    if (type == AdConfigPreferences.class) {
      return (T) new AdConfigPreferences(application);
    } else if (type == DefaultService.class) {
      return (T) new DefaultService();
    } else if (type == AdInitializer.class) {
      return (T) new AdInitializer(application);
    } else if (type == AdService.class) {
      // Resolves the display service through get first, which in turn resolves the storage service
      // before this constructor runs.
      return (T) new AdService(application, getDisplayService(), adModule);
    } else if (type == AdDisplayService.class) {
      return (T) new AdDisplayService(getStorageService(), application, adModule);
    } else if (type == AdStorageService.class) {
      // Each storage service built here gets its own new DefaultAdConfig.
      return (T) new AdStorageService(application, new DefaultAdConfig());
    } else if (type == AdModuleFactory.class) {
      return (T) new AdModuleFactory(application, adModule);
    } else if (type == AdSceneManager.class) {
      return (T) new AdSceneManager(application, adModule);
    }
    return null;
  }

  public AdConfigPreferences getConfigPreferences() {
    return get(AdConfigPreferences.class);
  }

  public AdModuleFactory getStrategyFactory() {
    return get(AdModuleFactory.class);
  }

  public AdDisplayService getDisplayService() {
    return get(AdDisplayService.class);
  }

  public AdStorageService getStorageService() {
    return get(AdStorageService.class);
  }

  public AdSceneManager getSceneManager() {
    return get(AdSceneManager.class);
  }
}
