/*
 * Storage service built on HttpServiceBase that passes context and config through and reports a
 * null tag.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

public class AdStorageService extends HttpServiceBase implements AdStorageInterface {
  public AdStorageService(AMApplication context, ServiceConfig config) {
    super(context, config);
  }

  @Override
  protected String getTag() {
    return null;
  }
}
