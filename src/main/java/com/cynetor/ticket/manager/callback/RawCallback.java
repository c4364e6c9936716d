/*
 * Callback base for requests whose Retrofit result is the raw ResponseBody. On HTTP success it
 * passes the body to the subclass's onSuccess with a null parsed result; otherwise it reports 5100
 * with the HTTP status message.
 */
package com.cynetor.ticket.manager.callback;

import com.cynetor.ticket.domain.BaseResponse;
import com.cynetor.ticket.manager.RequestManager;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用于直接返回 ResponseBody 的请求
 */
public abstract class RawCallback<T extends ResponseBody, S extends BaseResponse> extends BaseCallback<T, S> {
    public RawCallback(RequestManager.ResponseCallback listener) {
        super(listener);
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        logResponse(response);
        if (response.isSuccessful()) {
            onSuccess(response.body(), null);
        } else {
            listener.onFailure(5100, response.message());
        }
    }
}
