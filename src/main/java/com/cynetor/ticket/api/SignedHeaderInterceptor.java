/*
 * Adds two headers to each outgoing request: the current time in milliseconds and an MD5 hex
 * digest of method + encoded path + encoded query + that same time. The signed request then goes
 * on down the chain.
 */
package com.cynetor.ticket.api;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request: a timestamp header and an MD5 over method, path, query and that timestamp.
 */
public class SignedHeaderInterceptor implements Interceptor {

    public static final String TIMESTAMP_HEADER = "X-Timestamp";
    public static final String SIGNATURE_HEADER = "X-Signature";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Without a query the empty string is used, so "null" never enters the signed text.
        String query = url.encodedQuery() != null ? url.encodedQuery() : "";
        // For example, GET /a/b?x=1 at time ts signs "GET/a/bx=1" + ts. The encoded forms are used
        // so the signature matches what is sent.
        String signature = md5(request.method() + url.encodedPath() + query + timestamp);
        return chain.proceed(request.newBuilder()
                .header(TIMESTAMP_HEADER, timestamp)
                .header(SIGNATURE_HEADER, signature)
                .build());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so the digest is always 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is wrapped in an unchecked one; Java platforms are required to
            // provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
