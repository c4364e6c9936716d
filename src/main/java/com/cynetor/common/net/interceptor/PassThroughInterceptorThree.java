/*
 * Registered by ClientFactory as a network interceptor; forwards each network request unchanged
 * and returns the response.
 */
package com.cynetor.common.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class PassThroughInterceptorThree implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
