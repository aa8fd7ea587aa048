package expert;

import com.hm.base.android.mob.AMApplication;

public class SignedRequestSender extends StorageServiceBase
{
    private ReferrerRequestBuilder signer;

    public SignedRequestSender(AMApplication application, ReferrerRequestBuilder securityWrapper)
    {
        super(application, securityWrapper);
        this.signer = securityWrapper;
    }

    @Override
    protected String getBaseUrl()
    {
        return null;
    }

    /**
     * The package name is encoded with the signing key before the request is built. The return
     * value is the server's status code, 1 for success.
     */
    public int fetchResultCode(String packageName,long date) throws ServiceException
    {
        String code = SignKeyProvider.getSignKey(context);
        try {
            packageName = DesCrypto.encrypt(code,packageName);
        } catch (Exception e) {
            throw new ServiceException(5, e.toString());
        }
        byte[] bytes = sendRequest(signer.buildRequest(packageName,date));
        ResultResponse reportResponse = new ResultResponse();
        reportResponse.parse(bytes);
        return reportResponse.getResult();
    }
}
