/*
 * A callback that takes one value of type T and returns nothing.
 */
package expert;

public interface Action<T> {
	
	void accept(T data);
}
