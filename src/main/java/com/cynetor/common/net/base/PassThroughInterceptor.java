/*
 * Forwards each request down the OkHttp chain unchanged and returns the response it gets back.
 */
package com.cynetor.common.net.base;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class PassThroughInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        return chain.proceed(chain.request());
    }
}
