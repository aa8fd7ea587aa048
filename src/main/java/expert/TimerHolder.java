/*
 * Marker interface with no methods; TimeoutTimer implements it.
 */
package expert;

public interface TimerHolder {
}
