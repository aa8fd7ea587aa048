/*
 * Concrete DefaultServiceBase with nothing added, so the base can be instantiated.
 */
package expert;

public class DefaultService extends DefaultServiceBase {

  public DefaultService() {
    super();
  }
}
