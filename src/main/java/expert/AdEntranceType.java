/*
 * Enumerates ad entrances, each tied to a name, a scene class and either one place id or an array
 * of place ids. fromName maps a name back to its constant by linear search. getScene lazily builds
 * one scene per constant by reflection, through the scene's (AMApplication, AdEntranceType)
 * constructor, and caches it in the constant. Because enum constants are process-wide singletons,
 * the cached scene and any id filled in from it are shared by every caller.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.AdScene;
import com.tools.ad.adscene.func.FunctionScene;
import com.tools.ad.adscene.inner.CommonInterstitialScene;
import com.tools.ad.adscene.inner.CommonScene;
import com.tools.ad.adscene.inner.FuncInterstitialScene;
import com.tools.ad.adscene.inner.LandingScene;
import com.tools.ad.adscene.inner.SplashInterstitialScene;
import com.tools.ad.adscene.inner.TriggerScene;
import com.tools.ad.adscene.outer.AppOuterDeferScene;
import com.tools.ad.adscene.outer.AppOuterScene;
import com.tools.ad.adscene.outer.AppScene;
import com.tools.ad.adscene.outer.AutoCleanScene;
import com.tools.ad.adscene.outer.AutoClickScene;
import com.tools.ad.adscene.outer.SwipeCloseScene;
import com.tools.ad.adscene.outer.SwipeRecentScene;
import com.tools.ad.adscene.outer.SwipeScene;
import com.tools.ad.adscene.outer.WeatherCloseScene;
import com.tools.ad.adscene.outer.WeatherFullScreenScene;
import com.tools.ad.adscene.outer.WeatherReplaceScene;

import java.lang.reflect.InvocationTargetException;

public enum AdEntranceType {
  /**
   * Has no scene class, so getScene on this constant throws NullPointerException rather than
   * building anything.
   */
  UNKNOWN("unknown", null),
  // 功能页广告
  FUNCTION_BOOST("function_boost", FunctionScene.class, 400003),
  FUNCTION_POWER("function_power", FunctionScene.class, 400001),
  FUNCTION_COOL("function_cool", FunctionScene.class, 400002),
  LANDING("landing", LandingScene.class, 600011),
  LANDING_INTERSTITIAL("landing_inset", CommonInterstitialScene.class,
      600012),
  /**
   * Constants given an id array keep id at 0 until getScene fills it with the place id.
   */
  SPLASH("splash", SplashInterstitialScene.class,
      new int[]{600001, 600013}),
  TRIGGER("trigger", TriggerScene.class, 600002),
  HOME_TRASH_COMPLETED("home_trash", CommonScene.class, 600003),
  HOME_TRASH_INTERSTITIAL("home_trash_inset",
      FuncInterstitialScene.class,
      600004),
  HOME_POWER_COMPLETED("home_power", CommonScene.class, 600005),
  HOME_POWER_INTERSTITIAL("home_power_inset",
      FuncInterstitialScene.class,
      600006),
  HOME_CPU_COMPLETED("home_cpu", CommonScene.class, 600007),
  HOME_CPU_INTERSTITIAL("home_cpu_inset",
      FuncInterstitialScene.class,
      600008),
  HOME_BOOST_COMPLETED("home_boost", CommonScene.class, 600009),
  HOME_BOOST_INTERSTITIAL("home_boost_inset",
      FuncInterstitialScene.class,
      600010),
  /**
   * Three place ids; as with SPLASH, id starts at 0 until getScene runs.
   */
  APP_OUTER_AD("app_outer", AppOuterScene.class, new int[]{800001,
      800002,
      800003}),
  WEATHER_REPLACE("weather_replace", WeatherReplaceScene.class,
      700002),
  WEATHER_FULL_SCREEN("weather_full_screen", WeatherFullScreenScene.class,
      700003),
  SWIPE("swipe", SwipeScene.class, 700005),
  APP_INSTALL("app_install", AppScene.class, 700006),
  APP_UNINSTALL("app_uninstall", AppScene.class, 700007),
  AUTO_CLEAN("auto_clean", AutoCleanScene.class, 700008),
  SWIPE_CLOSE("swipe_close", SwipeCloseScene.class, 700011),
  WEATHER_CLOSE("weather_close", WeatherCloseScene.class, 700010),
  APP_INSTALL_DEFER("app_install_defer", AppOuterDeferScene.class,
      700016),
  APP_UNINSTALL_DEFER("app_uninstall_defer", AppOuterDeferScene.class,
      700017),
  AUTO_CLEAN_DEFER("auto_clean_defer", AppOuterDeferScene.class,
      700018),
  SWIPE_INDICATE_RECENT("swipe_replace_recent", SwipeRecentScene.class,
      700009),
  AUTO_CLICK("auto_click", AutoClickScene.class, 900001);

  private final String sceneName;
  /**
   * Not final, because getScene may overwrite a 0 here with the scene's place id.
   */
  private int id;
  /**
   * Set only by the array constructor and null for every other constant, so callers of getIds must
   * handle null.
   */
  private int[] ids;
  /**
   * Stays null until the first successful getScene, then holds that scene for good.
   */
  private AdScene scene;
  private Class<? extends AdScene> sceneClass;

  AdEntranceType(String name, Class<? extends AdScene> sceneClass) {
    sceneName = name;
    id = 0;
    this.sceneClass = sceneClass;
  }

  AdEntranceType(String name, Class<? extends AdScene> sceneClass, int id) {
    this.sceneName = name;
    this.id = id;
    this.sceneClass = sceneClass;
  }

  /**
   * Stores the caller's array without copying, and getIds hands back that same array, so changes
   * to it are shared.
   */
  AdEntranceType(String name, Class<? extends AdScene> sceneClass, int[] ids) {
    this.sceneName = name;
    this.ids = ids;
    this.sceneClass = sceneClass;
  }

  /**
   * Matches exact, case-sensitive names: fromName("landing_inset") returns LANDING_INTERSTITIAL,
   * an unknown name throws IllegalArgumentException, and null throws NullPointerException.
   */
  public static AdEntranceType fromName(String name) {
    if (name == null) {
      throw new NullPointerException("name == null");
    }
    for (AdEntranceType type : AdEntranceType.values()) {
      if (type.getName().equals(name)) {
        return type;
      }
    }
    throw new IllegalArgumentException(
        name + " is not a hold by constant in " + AdEntranceType.class.getName());
  }

  public String getName() {
    return sceneName;
  }

  public int getId() {
    return id;
  }

  public int[] getIds() {
    return ids;
  }

  /**
   * Throws NullPointerException for UNKNOWN, returns the cached scene if there is one, and
   * otherwise builds one. Instantiation or access problems become IllegalArgumentException. A
   * missing constructor, an exception inside the constructor or any other failure prints its trace
   * and ends in IllegalStateException.
   */
  public AdScene getScene() {
    if (sceneClass == null) {
      throw new NullPointerException("viewProducer in EntranceType can not be null");
    }

    // Once built, the same scene is returned on every call, so state kept in the scene is shared
    // by all users of this entrance.
    if (scene != null) {
      return scene;
    }

    try {
      // getConstructor finds only public constructors, so each scene class needs a public
      // (AMApplication, AdEntranceType) constructor.
      scene = sceneClass.getConstructor(AMApplication.class, AdEntranceType.class)
          .newInstance(AMApplication.getInstance(), this);
      // An id of 0 is replaced by the scene's place id, so getId can change after the first
      // getScene.
      if (id == 0) {
        id = scene.getPlaceId();
      }
      return scene;
    } catch (InstantiationException e) {
      throw new IllegalArgumentException("the viewController in EntranceType can not be instantiate");
    } catch (IllegalAccessException e) {
      throw new IllegalArgumentException("the constructor of class " + sceneClass.getName() + " in EntranceType can not be" +
          " access");
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only after one of the three catch blocks that print the trace, so a null scene is
    // never returned.
    throw new IllegalStateException("unknown error");
  }

}
