/*
 * Holds one process-wide Retrofit instance in an eagerly created singleton, configured through
 * init with a base URL and an OkHttp client.
 */
package com.cynetor.common.net;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    private static final RetrofitClient instance = new RetrofitClient();

    Retrofit retrofit;

    private RetrofitClient() {

    }

    public static RetrofitClient getInstance() {
        return instance;
    }

    /**
     * init must run before getRetrofit, which returns null until then; calling init again replaces
     * the Retrofit, while instances handed out earlier keep the old settings.
     */
    public void init(String baseUrl, OkHttpClient okHttpClient) {

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
