/*
 * Callback pair for an event: onPrepare, then onComplete with the same event object.
 */
package expert;

public interface EventListener {
  void onPrepare(Object event);

  void onComplete(Object event);
}
