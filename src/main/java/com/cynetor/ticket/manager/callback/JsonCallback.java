/*
 * Retrofit callback for string bodies that hold a JSON object with code, msg and data fields.
 * onResponse logs the response, then hands an HTTP-success body to parseBody. parseBody switches
 * on code. For 0, it deserializes data with Gson into the type argument of the listener's first
 * generic interface and reports success. For -1, it clears the session and opens the login screen.
 * Other codes become listener failures. HTTP errors other than 401 become failure 5100, and any
 * exception thrown while parsing becomes failure 3205 with the exception's message.
 */
package com.cynetor.ticket.manager.callback;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cynetor.ticket.App;
import com.cynetor.ticket.R;
import com.cynetor.ticket.domain.BaseDataBean;
import com.cynetor.ticket.manager.RequestManager;
import com.cynetor.ticket.manager.event.EventPoster;
import com.cynetor.ticket.manager.login.UserSession;

import dc.android.common.Logger;
import com.cynetor.ticket.common.utils.StringUtil;
import dc.android.common.BaseApplication;
import dc.android.common.util.ActivityNavigator;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Response;

public class JsonCallback<T extends String, S extends BaseDataBean> extends BaseCallback<T, S> {
    private static final String CODE_KEY = "code";
    private static final String MSG_KEY = "msg";
    private static final String DATA_KEY = "data";


    public JsonCallback(RequestManager.ResponseCallback listener) {
        super(listener);
    }

    @Override
    public void onSuccess(T responseString, S result) {
        // This default hook only logs the result; it runs before listener.onSuccess receives the
        // same object.
        Logger.log(new Object[]{result});
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        logResponse(response);
        try {
            if (response.isSuccessful()) {
                parseBody(response);
            } else if (response.code() != 401) {
                listener.onFailure(5100, StringUtil.sub("DONT_SHOW", BaseApplication.getContext().getString(R.string.net_err_null), String.valueOf(response.code())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(3205, e.getMessage());
        }
    }

    private void parseBody(Response<T> response) {
        JsonElement jsonElement = new JsonParser().parse(response.body());
        if (jsonElement.isJsonObject()) {
            JsonObject o = jsonElement.getAsJsonObject();
            Logger.log(getClass().getName(), o.get(CODE_KEY).getAsInt(),o.get(MSG_KEY),o.get(DATA_KEY));
            int bizCode = o.get(CODE_KEY).getAsInt();
            String bizMsg = o.get(MSG_KEY).getAsString();
            switch (bizCode) {
                case 0: {
                    // 数据类型取自回调接口的泛型参数
                    Type genType = listener.getClass().getGenericInterfaces()[0];
                    // If the listener's first interface isn't parameterized (for example it
                    // implements the plain ApiCallback), params falls back to BaseDataBean, so
                    // data is parsed as that base type.
                    Type[] params = genType instanceof ParameterizedType ? ((ParameterizedType) genType).getActualTypeArguments() : new Type[]{BaseDataBean.class};
                    BaseDataBean data = new Gson().fromJson(o.get(DATA_KEY), params[0]);
                    // A null data (for example a missing data key) still counts as success. A
                    // non-zero bizCode inside data overrides the outer code 0 and is reported as a
                    // failure.
                    if (data != null && data.getBizCode() != 0) {
                        listener.onFailure(data.getBizCode(), data.getBizMsg());
                        return;
                    }
                    onSuccess(response.body(), (S) data);
                    listener.onSuccess(data);
                    break;
                }
                case -1:
                    onLoginTimeout();
                    break;
                case 1:
                    // Code 1 becomes 3305 with msg passed through StringUtil.sub. The default
                    // branch forwards code and msg unchanged, so e.g. code 7 arrives as
                    // onFailure(7, msg).
                    listener.onFailure(3305, StringUtil.sub("DONT_SHOW", bizMsg));
                    break;
                default:
                    listener.onFailure(bizCode, bizMsg);
            }

        } else {
            // A body that parses to a JSON array or primitive is reported as 4000 with the raw
            // text.
            listener.onFailure(4000, String.valueOf(response.body()));
        }
    }

    /**
     * The order is fixed: the local user is cleared, a LogoutEvent is posted, and then login
     * starts in a new task with the login_timeout string.
     */
    private void onLoginTimeout() {
        UserSession.clearUser();
        EventPoster.getInstance().postLogout();
        new ActivityNavigator().startLoginActivityWithLogout(App.getContext(), Intent.FLAG_ACTIVITY_NEW_TASK, R.string.login_timeout);
    }
}
