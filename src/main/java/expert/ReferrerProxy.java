/*
 * Routes fetchResultCode, tagged with its service-method id, to the base service. The constructor
 * casts that service to SignedRequestSender, so any other type makes construction throw
 * ClassCastException.
 */
package expert;

import com.hm.base.android.mob.AMApplication;

public class ReferrerProxy extends DisplayServiceBase implements SignedRequestApi {

    private SignedRequestSender sender;

    public ReferrerProxy(HttpServiceBase baseService, AMApplication app) {
        super(baseService, app);
        sender = (SignedRequestSender) baseService;
    }

    /**
     * Same id that ReferrerSubmitter passes to buildTask.
     */
    @Override
    @ServiceMethod(id = 1511860031L)
    public int fetchResultCode(String gaValue, long referrerTime) throws ServiceException {
        return sender.fetchResultCode(gaValue, referrerTime);
    }
}
