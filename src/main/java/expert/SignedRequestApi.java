package expert;

import com.hm.base.android.mob.service.IService;

public interface SignedRequestApi extends IService
{
    /**
     * Returns the result code for a referrer and time; a failed request throws ServiceException.
     */
    int fetchResultCode(String gaValue,long referrerTime) throws ServiceException;
}
