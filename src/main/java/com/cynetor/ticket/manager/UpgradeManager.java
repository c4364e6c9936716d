/*
 * Checks for upgrades against ApiUrls.sundryApiBase, and fetches the raw body of any URL through
 * ApiManager.postRaw.
 */
package com.cynetor.ticket.manager;

import androidx.annotation.NonNull;

import com.cynetor.ticket.ApiUrls;
import com.cynetor.ticket.domain.UpgradeBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class UpgradeManager extends ApiManager {

    @NonNull
    @Override
    protected String resolveUrl(String path) {
        return buildUrl(ApiUrls.sundryApiBase, path);
    }

    public void checkNewVersion(ResponseCallback<UpgradeBean> callback, int versionCode) {
        Map<String, Object> params = new HashMap<>();
        // versionCode goes in as an Integer, not converted to a String as the page numbers are in
        // WantSeeManager.
        params.put("versionCode", versionCode);
        post(this, resolveUrl("/prompt/check/check_new_version.api"), params, callback);
    }

    public void fetchRaw(String url, ResponseCallback<ResponseBody> callback) {
        // The url is used as given, not passed through resolveUrl, and an empty map is sent.
        postRaw(this, url, new HashMap<String, Object>(), callback);
    }
}
