/*
 * Static guards called at the start of session methods. Each one either returns normally or
 * throws, and none of them changes any state.
 */
package expert;

/**
 * The argument and state checks of the measurement session. A bad argument throws
 * IllegalArgumentException, a call in the wrong state IllegalStateException.
 */
final class Validator {

    static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Unlike checkNotNull, this also rejects the empty string. Text of only spaces still passes.
     */
    static void checkNotEmpty(String value, String message) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * value must not be null, because its length is read directly; run checkNotNull or
     * checkNotEmpty first. A length equal to maxLength passes.
     */
    static void checkMaxLength(String value, int maxLength, String message) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    static void checkActivated() {
        if (!SdkManager.isActivated()) {
            throw new IllegalStateException("Method called before SDK activation");
        }
    }

    static void checkNotFinished(AdSessionImpl adSession) {
        if (adSession.isFinished()) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    static void checkNoAdEvents(AdSessionImpl adSession) {
        // Once AdEvents have been set for a session, a second set is refused.
        if (adSession.getSessionState().getAdEvents() != null) {
            throw new IllegalStateException("AdEvents already exists for AdSession");
        }
    }

    /**
     * A session is ready for events once an ad view is registered with it.
     */
    static void checkSessionReady(AdSessionImpl adSession) {
        if (!adSession.hasAdView()) {
            throw new IllegalStateException("AdSession has no ad view registered");
        }
    }
}
