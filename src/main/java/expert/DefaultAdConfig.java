/*
 * Service config that adds nothing to ServiceConfig's defaults.
 */
package expert;

public class DefaultAdConfig extends ServiceConfig {
  public DefaultAdConfig() {
    super();
  }
}
