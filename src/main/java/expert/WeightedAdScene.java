/*
 * Exposes an ad place's settings only through getters, so code holding this interface cannot
 * change them.
 */
package expert;

/**
 * The settings of one ad place that the strategies and the weighted selection read.
 */
public interface WeightedAdScene {

    int getWeight();

    boolean isEnabled();

    int getDelayHours();

    float getIntervalHours();

    int getDailyLimit();
}
