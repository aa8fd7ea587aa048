package expert;

import com.hm.base.android.mob.service.IService;

public interface SignedRequestApi extends IService
{
    /**
     * Returns the result code for a package and date; a failed request throws ServiceException.
     */
    int fetchResultCode(String packageName,long date) throws ServiceException;
}
