/*
 * Ad display service that passes storage and context on to DisplayServiceBase and keeps its own
 * references to the storage service and ad module.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

public class AdDisplayService extends DisplayServiceBase implements AdDisplayInterface {
  private AdStorageService storage;
  protected ADModule adModule;

  public AdDisplayService(AdStorageService storage, AMApplication context, ADModule adModule) {
    super(storage, context);
    this.storage = storage;
    this.adModule = adModule;
  }
}
