/*
 * Requests share details for one piece of content, picking the endpoint and the id parameter name
 * from the data type. Results arrive through a cache-aware listener, and shareCacheTime is passed
 * on to the cached get call.
 */
package com.cynetor.ticket.share.api;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.share.bean.ShareMovieBean;

import java.util.HashMap;
import java.util.Map;

public class ShareApi extends BaseApi {

    @Override
    protected String host() {
        return null;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public void getShareDetail(String contentId, long type, NetworkManager.NetworkWithCacheListener<ShareMovieBean> listener) {
        Map<String, String> params = new HashMap<>();

    }

    public void getShareContent(int dataType, String contentId, long shareCacheTime, NetworkManager.NetworkWithCacheListener<ShareMovieBean> listener) {
        Map<String, String> params = new HashMap<>();
        // Types 1 to 4 map to the article, video, long comment and movie endpoints. Any other
        // value sends no request, so the listener is never called.
        if (dataType == 1) {
            params.put("articleId", contentId);
            get(this, ApiEndpoints.articleShareDetailUrl, params, shareCacheTime, listener);
        } else if (dataType == 2) {
            params.put("videoId", contentId);
            get(this, ApiEndpoints.videoShareUrl, params, shareCacheTime, listener);
        } else if (dataType == 3) {
            params.put("commentId", contentId);
            get(this, ApiEndpoints.longCommentShareUrl, params, shareCacheTime, listener);
        } else if (dataType == 4) {
            params.put("movieId", contentId);
            get(this, ApiEndpoints.shareMovieDetailUrl, params, shareCacheTime, listener);
        }
    }
}
