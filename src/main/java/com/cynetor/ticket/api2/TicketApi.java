/*
 * Declares a Retrofit interface whose full URL is passed on each call through @Url, with params
 * sent as form fields or as a query string.
 */
package com.cynetor.ticket.api2;

import com.cynetor.ticket.domain.BaseResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface TicketApi {
    @FormUrlEncoded
    @POST
    Call<BaseResponse> postForm(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Call<BaseResponse> get(@Url String url, @QueryMap Map<String, Object> params);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url, @QueryMap Map<String, Object> params);
}
