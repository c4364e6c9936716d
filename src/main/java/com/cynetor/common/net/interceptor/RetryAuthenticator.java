package com.cynetor.common.net.interceptor;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class RetryAuthenticator implements Authenticator {
    @Nullable
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Returns the same request, so OkHttp resends it unchanged on each authentication
        // challenge.
        return response.request();
    }
}
