/*
 * Takes the application context in its constructor but neither stores nor uses it.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

public class AdInitializer {
  public AdInitializer(AMApplication context) {
  }
}
