/*
 * Builds OkHttp clients in two steps: build first creates a builder with timeouts from NetConfig
 * and a fixed set of interceptors, then hands it to customize, which subclasses override to add
 * more before the client is built. Because customize runs second, its interceptors come after the
 * base ones in the chain. PassThroughInterceptorThree is registered as a network interceptor, so
 * it runs for each network call rather than once per call.
 */
package com.cynetor.common.net.client;

import com.cynetor.common.net.NetConfig;
import com.cynetor.common.net.interceptor.PassThroughInterceptorOne;
import com.cynetor.common.net.interceptor.PassThroughInterceptorThree;
import com.cynetor.common.net.interceptor.PassThroughInterceptorTwo;
import com.dravenix.base.network.ServerRedirect;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ClientFactory {

    public OkHttpClient build() {

        OkHttpClient.Builder builder = createBuilder();

        return customize(builder).build();
    }

    private OkHttpClient.Builder createBuilder() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                //设置超时时间
                .connectTimeout(NetConfig.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(NetConfig.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(NetConfig.writeTimeout, TimeUnit.SECONDS)
                // Sends the app's hosts to the ticket.server setting's server. Added first, so the
                // cookie interceptors see the URL that is really requested.
                .addInterceptor(new ServerRedirect())
                .addInterceptor(new PassThroughInterceptorOne())
                .addInterceptor(new PassThroughInterceptorTwo())
                .addNetworkInterceptor(new PassThroughInterceptorThree());


        // When isDebug is false the client connects directly and ignores any system or device
        // proxy; otherwise the default proxy selection applies.
        if (!NetConfig.isDebug) {
            builder.proxy(Proxy.NO_PROXY);
        }


        return builder;
    }

    public OkHttpClient.Builder customize(OkHttpClient.Builder builder) {

        return builder;
    }


}
