/*
 * Listener type fixed to receive a Result carrying a value of type T.
 */
package expert;

public interface ResultListener<T> extends Listener<Result<T>> {

}
