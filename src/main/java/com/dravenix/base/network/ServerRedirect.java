package com.dravenix.base.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one place that reads the system property {@code ticket.server} (for example
 * {@code http://127.0.0.1:8901}). When it is set, every URL on the app's hosts
 * ({@code <name>.ticketing.example}, {@code <name>.ticketing-dev.example}, ...) goes to that server
 * instead: scheme, host and port are replaced, path and query are kept. When it is unset, URLs stay
 * as the code builds them.
 * <p>
 * As an OkHttp interceptor it serves NetworkManager and the Retrofit clients; {@link #rewrite(String)}
 * serves callers that load URLs themselves (images).
 */
public class ServerRedirect implements Interceptor {

    public static final String PROPERTY = "ticket.server";

    /**
     * The server that stands in for the app's hosts, or null when the setting is unset or not a URL.
     */
    public static HttpUrl target() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return HttpUrl.parse(value.trim());
    }

    /**
     * True for the app's hosts, *.ticketing*.example.
     */
    public static boolean isAppHost(String host) {
        return host != null && host.matches("([a-z0-9-]+\\.)+ticketing[a-z0-9-]*\\.example");
    }

    public static HttpUrl rewrite(HttpUrl url) {
        HttpUrl target = target();
        if (target == null || url == null || !isAppHost(url.host())) {
            return url;
        }
        return url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
    }

    /**
     * Same as {@link #rewrite(HttpUrl)} for a URL string; anything that is not an http(s) URL is
     * returned unchanged.
     */
    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl rewritten = rewrite(parsed);
        return rewritten == parsed ? url : rewritten.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = rewrite(request.url());
        if (url == request.url()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
