/*
 * Declares one no-argument callback, onFinish, for implementers to receive.
 */
package expert;

public interface ScanFinishListener {
    void onFinish();
}
