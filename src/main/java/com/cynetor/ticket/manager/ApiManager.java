/*
 * Base for the managers that send requests through Retrofit-created services. Subclasses supply
 * resolveUrl to join a path to their own base address, then call post for form bodies or get for
 * query strings. Both build an ApiService and queue the call with a JsonCallback that wraps the
 * caller's callback for bean type B. postRaw goes through DownloadApi instead and returns the
 * unparsed body.
 */
package com.cynetor.ticket.manager;

import androidx.annotation.NonNull;

import com.cynetor.api.ApiService;
import com.cynetor.ticket.domain.BaseDataBean;
import com.cynetor.ticket.domain.BaseResponse;
import com.cynetor.ticket.manager.callback.JsonCallback;
import com.cynetor.ticket.manager.callback.RawCallback;
import com.cynetor.ticket.upgrade.api.DownloadApi;

import dc.android.common.Logger;

import java.util.Map;

import okhttp3.ResponseBody;

public abstract class ApiManager extends RequestManager {

    protected <B extends BaseDataBean> void post(Object tag, String s, Map<String, Object> map, final ResponseCallback<B> callback) {
        // A new service is created on every call, from the shared client in
        // RequestManager.createService.
        ApiService service = createService(ApiService.class);
        service.postForm(s, map).enqueue(new JsonCallback<String, B>(callback));
    }

    protected <B extends BaseDataBean> void get(Object tag, String s, Map<String, Object> map, final ResponseCallback<B> callback) {
        ApiService service = createService(ApiService.class);
        // Works like post, except the map goes out as query parameters through getWithQuery.
        service.getWithQuery(s, map).enqueue(new JsonCallback<String, B>(callback));
    }

    /**
     * The caller's callback is handed to RawCallback; the success override logs the body and hands
     * it to the callback.
     */
    protected void postRaw(Object tag, String s, Map<String, Object> map, final ResponseCallback<ResponseBody> callback) {
        DownloadApi downloadApi = createService(DownloadApi.class);
        downloadApi.downloadFile(s, map).enqueue(new RawCallback<ResponseBody, BaseResponse>(callback) {
            @Override
            public void onSuccess(ResponseBody responseBody, BaseResponse responseObj) {
                Logger.log(responseBody);
                callback.onSuccess(responseBody);
            }
        });
    }

    @NonNull
    protected abstract String resolveUrl(String path);

    public void release() {

    }
}
