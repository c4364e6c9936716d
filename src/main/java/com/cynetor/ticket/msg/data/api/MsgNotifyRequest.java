package com.cynetor.ticket.msg.data.api;

import com.cynetor.ticket.PushApi;
import com.cynetor.ticket.domain.EmptyBean;
import com.cynetor.ticket.domain.PushConfigBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息推送设置: push switch and unread flag, switch change, and binding the push registration id,
 * on the push host.
 */
public class MsgNotifyRequest extends BaseApi {

    @Override
    protected String host() {
        return PushApi.HOST_MESSAGE;
    }

    /**
     * 获取push开关 (notify) and the unread flag (hasUnReadMsg).
     */
    public void getPushConfig(NetworkManager.NetworkListener<PushConfigBean> listener) {
        get(this, PushApi.GET_SWITCH, null, listener);
    }

    public void requestPushConfig(NetworkManager.NetworkListener<PushConfigBean> listener) {
        getPushConfig(listener);
    }

    public void fetchPushConfig(NetworkManager.NetworkListener<PushConfigBean> listener) {
        getPushConfig(listener);
    }

    /**
     * 设置push开关
     *
     * @param notify 1 on, 2 off
     */
    public void updateNotify(int notify, NetworkManager.NetworkListener<EmptyBean> listener) {
        Map<String, String> params = new HashMap<>(1);
        params.put("notify", String.valueOf(notify));
        post(this, PushApi.SET_SWITCH, params, listener);
    }

    /**
     * 绑定用户信息: the push registration id, for the given environment ("release").
     */
    public void requestReleaseInfo(String env, String registrationId, NetworkManager.NetworkListener<EmptyBean> listener) {
        Map<String, String> params = new HashMap<>(2);
        params.put("env", env);
        params.put("registrationId", registrationId);
        post(this, PushApi.BIND_USER, params, listener);
    }
}
