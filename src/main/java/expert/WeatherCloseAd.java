/*
 * Strategy for the weather close entry; it uses ActionAd's show rules unchanged.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

/**
 * Weather close ad strategy
 */
public class WeatherCloseAd extends ActionAd {

    public WeatherCloseAd(AMApplication application, ADModule adModule, String placementKey) {
        super(application, adModule, placementKey);
    }
}
