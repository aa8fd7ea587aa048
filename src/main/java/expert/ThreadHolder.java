/*
 * Marker interface with no methods; LooperThread implements it.
 */
package expert;

public interface ThreadHolder {
}
