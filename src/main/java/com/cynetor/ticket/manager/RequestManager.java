/*
 * Shared helpers for the managers. They create Retrofit services from the RetrofitClient
 * singleton, join URLs through StringUtil.sub, and define the two-method callback the managers'
 * requests report to.
 */
package com.cynetor.ticket.manager;

import androidx.annotation.Nullable;

import com.cynetor.common.net.RetrofitClient;

import com.cynetor.ticket.common.utils.StringUtil;

public class RequestManager {

    protected <T> T createService(Class<T> serviceClass) {
        return RetrofitClient.getInstance().getRetrofit().create(serviceClass);
    }

    protected String buildUrl(String baseUrl, String path) {
        return StringUtil.sub(baseUrl, path);
    }

    public interface ResponseCallback<B> {
        /**
         * data is marked nullable, so implementations must handle a null bean.
         */
        void onSuccess(@Nullable B data);
        void onFailure(int errorCode, String errorMessage);
    }
}
