package expert;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;

/**
 * A service whose ServiceMethods tasks run, built on the storage service that does its HTTP.
 */
public abstract class DisplayServiceBase implements IService {

    protected StorageServiceBase storageService;
    protected AMApplication application;

    public DisplayServiceBase(StorageServiceBase storageService, AMApplication application) {
        this.storageService = storageService;
        this.application = application;
    }
}
