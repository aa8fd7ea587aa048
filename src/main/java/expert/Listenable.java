/*
 * Generic marker that makes a listener holder a BaseService; it declares no methods.
 */
package expert;

public interface Listenable<T> extends BaseService {
}
