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
        // Resends the same request once; a second challenge gives up and hands back the 401.
        if (response.priorResponse() != null) {
            return null;
        }
        return response.request();
    }
}
