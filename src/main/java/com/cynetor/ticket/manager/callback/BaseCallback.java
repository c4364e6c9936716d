/*
 * Base Retrofit callback that keeps the listener a request reports to and turns transport failures
 * into numbered listener errors. Subclasses supply onResponse and the typed onSuccess hook.
 * onFailure sorts the throwable by class into a code, builds the message with StringUtil.sub from
 * a "DONT_SHOW" tag and a string resource, and passes both to the listener.
 */
package com.cynetor.ticket.manager.callback;

import com.cynetor.ticket.R;
import com.cynetor.ticket.manager.RequestManager;

import com.cynetor.common.AppConstants;

import dc.android.common.Logger;
import com.cynetor.ticket.common.utils.StringUtil;
import dc.android.common.BaseApplication;
import dc.android.common.bean.BaseBean;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T, S extends BaseBean> implements Callback<T> {
    /**
     * Receives every outcome; subclasses call its onFailure or onSuccess from their own
     * onResponse.
     */
    protected RequestManager.ResponseCallback listener;

    public BaseCallback(RequestManager.ResponseCallback listener) {
        this.listener = listener;
    }

    protected void logResponse(Response response) {
        // Logs the callback class, response, success flag, body and listener only when
        // debugEnabled is set.
        if (AppConstants.debugEnabled) {
            Logger.log(this.getClass(),response,response.isSuccessful(),response.body(),listener);
        }
    }

    /**
     * Typed hook that subclasses call after parsing; S is the parsed bean, or null where nothing
     * is parsed.
     */
    public abstract void onSuccess(T responseString, S result);


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.log(t.toString());
        try {
            // The three network types map to 3201, 3202 and 3203. Any other RuntimeException gets
            // 3204. Every other throwable gets 3200, and only that case also passes t.toString()
            // to StringUtil.sub.
            if (t instanceof UnknownHostException) {
                listener.onFailure(3201, StringUtil.sub("DONT_SHOW", BaseApplication.getContext().getString(R.string.net_err_unknowhost)));
            } else if (t instanceof SocketTimeoutException) {
                listener.onFailure(3202, StringUtil.sub("DONT_SHOW", BaseApplication.getContext().getString(R.string.net_err_timeout)));
            } else if (t instanceof ConnectException) {
                listener.onFailure(3203, StringUtil.sub("DONT_SHOW", BaseApplication.getContext().getString(R.string.net_err_connect)));
            } else if (t instanceof RuntimeException) {
                listener.onFailure(3204, StringUtil.sub("DONT_SHOW", BaseApplication.getContext().getString(R.string.net_err_runtime)));
            } else {
                listener.onFailure(3200, StringUtil.sub("DONT_SHOW", BaseApplication.getContext().getString(R.string.net_err_null), t.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
