/*
 * Sends the two checks to the ad-tools server and parses each reply into a new info object. Both
 * requests go through buildRequest, so each carries a parameter map holding only the package name.
 * A failure in sendRequest reaches the task that called the method by its id as a
 * ServiceException.
 */
package com.hm.adtools;

import com.hm.base.android.mob.AMApplication;

import java.util.HashMap;
import java.util.Map;

import expert.ReinstallInfo;
import expert.ServiceConfig;
import expert.ServiceException;
import expert.ServiceMethod;
import expert.ServiceRequest;
import expert.HttpServiceBase;
import expert.TrueUserInfo;

/**
 * The ad-tools server's two checks, as signed requests that carry the package name.
 */
public class AdToolsService extends HttpServiceBase {

    public AdToolsService(AMApplication context) {
        super(context, new ServiceConfig());
    }

    /** Same id that AdToolsTaskRunner builds the true-user task with. */
    @ServiceMethod(id = -907307338L)
    public TrueUserInfo loadTrueUserInfo() throws ServiceException {
        TrueUserInfo info = new TrueUserInfo();
        info.parse(sendRequest(buildRequest("http://adtools.example/api/trueuser")));
        return info;
    }

    /**
     * This id must stay different from the true-user id, because the id chooses which method a
     * task calls.
     */
    @ServiceMethod(id = -907307339L)
    public ReinstallInfo checkReinstall() throws ServiceException {
        ReinstallInfo info = new ReinstallInfo();
        info.parse(sendRequest(buildRequest("http://adtools.example/api/reinstall")));
        return info;
    }

    private ServiceRequest buildRequest(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("pkg", context.getPackageName());
        ServiceRequest request = new ServiceRequest();
        request.setUrl(url);
        request.setParams(params);
        return request;
    }
}
