/*
 * Each callback receives the scene whose ad the dialog was showing.
 */
package expert;

/**
 * Events of an ad dialog: its close and a click on its ad.
 */
public interface AdDialogListener {

    void onAdClosed(WeightedAdScene adScene);

    void onAdClicked(WeightedAdScene adScene);
}
