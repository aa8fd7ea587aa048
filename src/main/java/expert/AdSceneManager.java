/*
 * Forwards load, view and reset requests for an entrance to the scene that AdEntranceType.getScene
 * creates and caches, so every call for one entrance acts on the same scene object. These methods
 * never read the stored application or ad module.
 */
package expert;

import android.view.View;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;
import com.tools.ad.adscene.AdScene;
import com.tools.ad.adscene.AdStrategyScene;

public class AdSceneManager {
  private AMApplication application;
  private ADModule adModule;

  public AdSceneManager(AMApplication application, ADModule adModule) {
    this.application = application;
    this.adModule = adModule;
  }

  public boolean loadAd(AdEntranceType entrance) {
    return loadAd(entrance, false);
  }

  /**
   * ignoreChecks goes straight to the scene's loadAd; the one-argument overload passes false.
   */
  public boolean loadAd(AdEntranceType entrance, boolean ignoreChecks) {
    AdScene scene = entrance.getScene();
    return scene.loadAd(ignoreChecks);
  }

  /**
   * Casts without a check, so an entrance whose scene is not an AdStrategyScene throws
   * ClassCastException.
   */
  public AdStrategyScene getStrategyScene(AdEntranceType entrance) {
    return (AdStrategyScene) entrance.getScene();
  }

  public View getView(AdEntranceType entrance) {
    AdScene scene = entrance.getScene();
    return scene.getView();
  }

  public void reset(AdEntranceType entrance) {
    AdScene scene = entrance.getScene();
    scene.reset();
  }

}
