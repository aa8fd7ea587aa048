/*
 * Ties one event reporter to an ad session. attach runs the validator checks, then stores the new
 * reporter in the session state. start launches the session if it is idle and reports the start
 * only when the session is running.
 */
package expert;

public final class AdEvents {

    private final AdSessionImpl adSession;

    private AdEvents(AdSessionImpl adSession) {
        this.adSession = adSession;
    }

    public static AdEvents attach(AdSession adSession) {
        AdSessionImpl adSessionImpl = (AdSessionImpl) adSession;
        Validator.checkNotNull(adSession, "AdSession is null");
        Validator.checkNoAdEvents(adSessionImpl);
        Validator.checkNotFinished(adSessionImpl);

        AdEvents adEvents = new AdEvents(adSessionImpl);
        adSessionImpl.getSessionState().setAdEvents(adEvents);
        return adEvents;

    }

    public void start() {
        Validator.checkNotFinished(adSession);
        Validator.checkSessionReady(adSession);

        //有可能这里没执行成功，会影响到adSession.notifyStarted();的执行
        if (!adSession.isStarted()) {
            try {
                adSession.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The state is checked again after the try, so a start that threw and was swallowed above
        // skips notifyStarted.
        if (adSession.isStarted()) {
            adSession.notifyStarted();
        }
    }
}
