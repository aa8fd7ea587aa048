/*
 * Marker interface typing the ad display service as an IService; it declares no methods of its
 * own.
 */
package expert;

import com.hm.base.android.mob.service.IService;

public interface AdDisplayInterface extends IService {
}
