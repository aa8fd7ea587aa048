/*
 * Marker interface typing the ad storage service as an IService, with no methods of its own.
 */
package expert;

import com.hm.base.android.mob.service.IService;

public interface AdStorageInterface extends IService {
}
