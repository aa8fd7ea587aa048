/*
 * Each event names the weighted scene it belongs to; the error also carries an integer code.
 */
package expert;

/**
 * Events of a native ad card: an error, its close and its click.
 */
public interface NativeAdEventListener {

    void onAdError(WeightedAdScene adScene, int errorCode);

    void onAdClosed(WeightedAdScene adScene);

    void onAdClicked(WeightedAdScene adScene);
}
