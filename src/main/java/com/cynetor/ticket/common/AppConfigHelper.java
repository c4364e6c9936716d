/*
 * Holds the app's remote URL configuration and answers URL lookups with a built-in default when a
 * field is missing. loadConfig first applies the JSON cached in shared preferences, then fetches a
 * fresh copy from the server, applies it and caches it again. Every apply replaces the single
 * config field and copies the image proxy host into ImageProxyUrl.PROXY_URL_HOST. The four getters
 * read that shared field, so what they return depends on whether a cached or fetched config has
 * been applied yet.
 */
package com.cynetor.ticket.common;

import android.text.TextUtils;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MJsonUtils;
import com.cynetor.ticket.ApiUrls;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.domain.BridgeBean;

import com.cynetor.ticket.common.utils.StringUtil;

public class AppConfigHelper {

    private final String configKey = "sp_key_url_config";
    private UrlConfigBean config;

    private static class AppConfigApi extends BaseApi {

        /**
         * The only instance lives in this nested class, so the JVM creates it lazily and
         * thread-safely when getInstance first touches the class.
         */
        private static AppConfigHelper instance = new AppConfigHelper();

        @Override
        protected String host() {
            return null;
        }
    }

    public static AppConfigHelper getInstance() {
        return AppConfigHelper.AppConfigApi.instance;
    }

    private AppConfigHelper() {
    }

    /**
     * Callers can call the getters straight after this returns, because the cached config is
     * applied synchronously; the server result arrives later and overrides it.
     */
    public void loadConfig() {
        //先读缓存本地上次调用接口成功获取的配置参数
        String config = SharePreferenceHelper.get().getStringValue(configKey, "");
        UrlConfigBean bean = null;
        if (!TextUtils.isEmpty(config)) {
            bean = MJsonUtils.parseString(config, UrlConfigBean.class);
        }
        // Applied even when bean is null (no cache or unparsable JSON), which makes every getter
        // and the image proxy host fall back to the ApiEndpoints defaults.
        applyConfig(bean);

        //调用接口从服务器获取配置信息
        AppConfigApi api = new AppConfigApi();
        // Requests the app_config endpoint under sundryApiBase; on failure nothing changes, so the
        // cached or default values stay in effect.
        api.get(this, StringUtil.sub(ApiUrls.sundryApiBase,"/prompt/config/app_config.api"),
                null, 0, null, new NetworkManager.NetworkListener<UrlConfigBean>() {
                    @Override
                    public void onSuccess(UrlConfigBean result, String msg) {
                        onConfigReceived(result, msg);
                    }

                    @Override
                    public void onFailure(NetworkException e, String msg) {

                    }

                    public void onConfigReceived(UrlConfigBean bean, String msg) {
                        // A null result resets config to null and so to the defaults, but the
                        // earlier cached JSON is not overwritten.
                        applyConfig(bean);

                        //本地cache配置信息
                        if (bean != null) {
                            // Stored as JSON under configKey so the next loadConfig can apply it
                            // before the network call.
                            String jsonBean = MJsonUtils.toString(bean);
                            SharePreferenceHelper.get().putString(configKey, jsonBean);
                        }
                    }

                }, false);
    }

    private void applyConfig(UrlConfigBean bean) {
        this.config = bean;

        // Must run after config is assigned, because getImgProxyUrl reads the new field.
        ImageProxyUrl.PROXY_URL_HOST = getImgProxyUrl();
    }

    /**
     * Field names must match the server JSON keys that MJsonUtils maps onto them.
     */
    private static class UrlConfigBean extends BridgeBean {

        public int bizCode;
        public String bizMsg;

        /**
         * 图片代理地址
         */
        public UrlConfigItemBean imgProxy;

        /**
         * 用户协议地址
         */
        public UrlConfigItemBean consumerAgreement;

        /**
         * 购票帮助地址
         */
        public UrlConfigItemBean buyTicketHelp;

        /**
         * 营业许可证
         */
        public UrlConfigItemBean businessLicense;
    }

    private static class UrlConfigItemBean extends BridgeBean {
        public String url;
        public String desc;
    }

    /**
     * Falls back when config, the item or its url is missing; for example an imgProxy with url ""
     * returns ApiEndpoints.pictureCutUrl. The other getters follow the same rule.
     */
    public String getImgProxyUrl() {
        if (config != null && config.imgProxy != null
                && !TextUtils.isEmpty(config.imgProxy.url)) {
            return config.imgProxy.url;
        } else {
            return ApiEndpoints.pictureCutUrl;
        }
    }

    public String getConsumerAgreementUrl() {
        if (config != null && config.consumerAgreement != null
                && !TextUtils.isEmpty(config.consumerAgreement.url)) {
            return config.consumerAgreement.url;
        } else {
            return ApiEndpoints.protocolUrl;
        }
    }

    public String getBuyTicketHelpUrl() {
        if (config != null && config.buyTicketHelp != null
                && !TextUtils.isEmpty(config.buyTicketHelp.url)) {
            return config.buyTicketHelp.url;
        } else {
            return ApiEndpoints.helpIndexUrl;
        }
    }

    public String getBusinessLicenseUrl() {
        if (config != null && config.businessLicense != null
                && !TextUtils.isEmpty(config.businessLicense.url)) {
            return config.businessLicense.url;
        } else {
            return ApiEndpoints.licenceUrl;
        }
    }
}
