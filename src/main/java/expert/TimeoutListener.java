/*
 * Called by TimeoutTimer on the main thread when it handles a timeout message.
 */
package expert;

public interface TimeoutListener {
  void onTimeout();
}
