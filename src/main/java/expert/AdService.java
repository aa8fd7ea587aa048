/*
 * Ad service that passes the application and display service to AdServiceBase and keeps the ad
 * module for itself.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;
import com.tools.ad.ADModule;

public class AdService extends AdServiceBase {
  private ADModule adModule;

  public AdService(AMApplication context, IService displayService, ADModule adModule) {
    super(context, displayService);
    this.adModule = adModule;
  }
}
