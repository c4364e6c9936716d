/*
 * Declares three Retrofit calls that each take their full target URL as an argument and return a
 * Call<String>. The three calls send map entries as query parameters, form fields or headers, and
 * the header call also carries a String request body.
 */
package com.cynetor.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {


    @GET()
    Call<String> getWithQuery(@Url String url, @QueryMap Map<String, Object> queryMap);

    @FormUrlEncoded
    @POST()
    Call<String> postForm(@Url String url, @FieldMap Map<String, Object> queryMap);

    @POST()
    Call<String> postWithHeaders(@HeaderMap Map<String, Object> queryMap, @Url String url, @Body String jsonRequest);

}
