/*
 * Retrofit endpoint that sends a GET to an absolute URL with query parameters; @Streaming lets the
 * body be read as a stream instead of being buffered in memory.
 */
package com.cynetor.ticket.upgrade.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fetchRawUrl, @QueryMap Map<String, Object> rawParam);
}
