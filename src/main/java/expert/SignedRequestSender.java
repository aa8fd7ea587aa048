package expert;

import com.hm.base.android.mob.AMApplication;

public class SignedRequestSender extends HttpServiceBase
{
    private ReferrerRequestBuilder requestBuilder;

    public SignedRequestSender(AMApplication application, ReferrerRequestBuilder requestBuilder)
    {
        super(application, requestBuilder);
        this.requestBuilder = requestBuilder;
    }

    @Override
    protected String getBaseUrl()
    {
        return null;
    }

    /**
     * The referrer value is encoded with the signing key before the request is built. The return
     * value is the server's status code, 1 for success.
     */
    public int fetchResultCode(String gaValue,long referrerTime) throws ServiceException
    {
        String signKey = SignKeyProvider.getSignKey(context);
        try {
            gaValue = DesCrypto.encrypt(signKey,gaValue);
        } catch (Exception e) {
            throw new ServiceException(5, e.toString());
        }
        byte[] bytes = sendRequest(requestBuilder.buildRequest(gaValue,referrerTime));
        ResultResponse reportResponse = new ResultResponse();
        reportResponse.parse(bytes);
        return reportResponse.getResult();
    }
}
