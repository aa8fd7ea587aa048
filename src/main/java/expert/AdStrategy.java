package expert;

/**
 * Ad strategy
 */
public interface AdStrategy {

    /**
     * Record the showing
     */
    void recordShow();

    /**
     * Determine if the ad is available.
     */
    boolean shouldShow(WeightedAdScene weightedAdScene);
}
