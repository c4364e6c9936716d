/*
 * Hands each request to the rest of the chain untouched and returns whatever response comes back.
 */
package com.cynetor.common.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class PassThroughInterceptorTwo implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
