/*
 * Marker interface with no methods; DelayedActionHandler implements it.
 */
package expert;

public interface TaskHolder {
}
