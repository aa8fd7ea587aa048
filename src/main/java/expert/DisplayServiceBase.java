/*
 * Base of services that keep, for their subclasses, the HTTP service that performs requests and
 * the application object they were built with.
 */
package expert;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;

/**
 * A service whose ServiceMethods tasks run, built on the HTTP service that does its requests.
 */
public abstract class DisplayServiceBase implements IService {

    protected HttpServiceBase httpService;
    protected AMApplication application;

    public DisplayServiceBase(HttpServiceBase httpService, AMApplication application) {
        this.httpService = httpService;
        this.application = application;
    }
}
