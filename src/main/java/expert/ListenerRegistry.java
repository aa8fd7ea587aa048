/*
 * Listenable fixed to EventListener; EventDispatcher implements it.
 */
package expert;

public interface ListenerRegistry extends Listenable<EventListener> {
}
