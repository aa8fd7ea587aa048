/*
 * Abstract handle for an ad session. createSession returns an AdSessionImpl built from the given
 * configuration and context.
 */
package expert;

import android.view.View;

public abstract class AdSession {

    public static AdSession createSession(AdSessionConfiguration adSessionConfiguration,
                                          AdSessionContext adSessionContext) {
        // Runs before the null checks, so an inactive SDK is reported first.
        Validator.checkActivated();
        Validator.checkNotNull(adSessionConfiguration, "AdSessionConfiguration is null");
        Validator.checkNotNull(adSessionContext, "AdSessionContext is null");

        return new AdSessionImpl(adSessionConfiguration, adSessionContext);
    }

    public abstract void start();

    public abstract void registerAdView(View adView);

    public abstract void finish();

    public abstract void removeAdView(View adView);

}
