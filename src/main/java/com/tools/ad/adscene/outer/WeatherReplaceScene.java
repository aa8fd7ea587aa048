/*
 * A CommonScene with nothing overridden, so the weather screen's card behaves like every other
 * inline scene's card.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.inner.CommonScene;

import expert.AdEntranceType;

/**
 * The ad card in the weather screen.
 */
public class WeatherReplaceScene extends CommonScene {
    public WeatherReplaceScene(AMApplication application, AdEntranceType entrance) {
        super(application, entrance);
    }
}
