/*
 * Start and stop hooks: DelayedActionHandler calls onStart in its task and onStop later on the
 * main thread.
 */
package expert;

public interface TimerCallback {
  void onStart();

  void onStop();
}
