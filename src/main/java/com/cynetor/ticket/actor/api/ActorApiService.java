/*
 * Wraps the actor and company endpoints as four request methods. Each one builds a parameter map,
 * turns a path from ActorApi into a full address through resolveUrl, and hands both to the
 * inherited post along with the caller's typed callback. The presenters in this package each
 * create their own instance and call these methods. Results come back only through the callback,
 * never as a return value.
 */
package com.cynetor.ticket.actor.api;

import androidx.annotation.NonNull;

import com.cynetor.ticket.actor.ActorApi;
import com.cynetor.ticket.actor.domain.ActorMoviePhotosBean;
import com.cynetor.ticket.actor.domain.ActorMovieWorksBean;
import com.cynetor.ticket.actor.domain.CompanyWorksBean;
import com.cynetor.ticket.actor.domain.CompanyWorksTypeBean;
import com.cynetor.ticket.manager.ApiManager;
import com.cynetor.ticket.manager.RequestManager.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 影人相关接口
 */
public class ActorApiService extends ApiManager{

    @NonNull
    @Override
    protected String resolveUrl(String relativePath) {
        return buildUrl(ActorApi.apiBaseUrl, relativePath);
    }

    /**
     * 获取影人演员作品列表
     *
     * @param actorId 演员ID
     * @param responseCallback 回调
     */
    public void fetchActorWorks(String actorId , int pageIndex, ResponseCallback<ActorMovieWorksBean> responseCallback) {
        // pageIndex is stored as a boxed Integer. The caller chooses the page; this method does
        // not track it.
        Map<String, Object> params = new HashMap<>();
        params.put("actorId",actorId);
        params.put("pageIndex",pageIndex);

        post(this, resolveUrl(ActorApi.worksListUrl), params, responseCallback);
    }
    /**
     * 获取影人演员图片列表
     *
     * @param actorId 演员ID
     * @param responseCallback 回调
     */
    public void fetchActorPhotos(String actorId , ResponseCallback<ActorMoviePhotosBean> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("actorId",actorId);

        post(this, resolveUrl(ActorApi.imageListUrl), params, responseCallback);
    }

    /**
     * 获取制作公司作品列表
     *
     * @param companyId 公司ID
     * @param responseCallback 回调
     */
    public void fetchCompanyWorks(String companyId , int typeId , int pageIndex , ResponseCallback<CompanyWorksBean> responseCallback) {
        // The parameter names must match what the server reads. typeId and pageIndex are sent as
        // boxed Integers, unchanged from the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("companyId",companyId);
        params.put("typeId",typeId);
        params.put("pageIndex",pageIndex);

        post(this, resolveUrl(ActorApi.companyWorksListUrl), params, responseCallback);
    }
    /**
     * 获取制作公司类型列表
     *
     * @param companyId 公司ID
     * @param responseCallback 回调
     */
    public void fetchCompanyWorkTypes(String companyId , ResponseCallback<CompanyWorksTypeBean> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyId",companyId);

        post(this, resolveUrl(ActorApi.companyWorksTypeListUrl), params, responseCallback);
    }
}
