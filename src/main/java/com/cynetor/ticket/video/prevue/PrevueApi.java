/*
 * Sends the preview video requests: a paged video list (async or blocking), the list of video
 * types, a video's detail and its comments, each with a map of string parameters. getVideos,
 * getVideosSync and getTypes record their tag so that cancelAll can cancel them together.
 * getDetail and getComments use this object as their tag and are not recorded.
 */
package com.cynetor.ticket.video.prevue;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.common.bean.CommentListBean;
import com.cynetor.ticket.video.bean.PrevueVideoBean;
import com.cynetor.ticket.video.bean.PrevueVideoDetailBean;
import com.cynetor.ticket.video.bean.PrevueVideoTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预告片接口群
 */
public class PrevueApi extends BaseApi implements ApiEndpoints {

    /**
     * A tag is added on each tracked request and removed only by cancelAll, so a tag used twice
     * appears twice and is cancelled twice.
     */
    private List<Object> pendingTags = new ArrayList<>();

    public void cancelAll() {
        if (pendingTags != null) {
            // Each recorded tag is passed to cancel, then the list is emptied so that a later
            // cancelAll does not repeat them.
            for (Object tag : pendingTags) {
                cancel(tag);
            }
            pendingTags.clear();
        }
    }

    @Override
    public void cancel(Object tag) {
        super.cancel(tag);
    }

    public void cancelRequest(Object requestTag) {
        cancel(requestTag);
    }

    @Override
    protected String host() {
        return null;
    }

    private void track(Object tag) {
        pendingTags.add(tag);
    }

    /**
     * 异步请求接口
     */
    public void getVideos(final String tag, String movieId, int pageIndex, String prevueType, NetworkManager.NetworkListener<PrevueVideoBean> listener) {
        track(tag);
        Map<String, String> params = new HashMap<>();
        // movieId is already a String; String.valueOf turns a null into the text "null" instead of
        // leaving it null.
        params.put("movieId", String.valueOf(movieId));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("prevueType", prevueType);
        get(tag, videoListUrl, params, listener);
    }
    /**
     * 同步请求接口
     */
    public PrevueVideoBean getVideosSync(String tag, String movieId, int pageIndex, String prevueType) {
        track(tag);
        Map<String, String> params = new HashMap<>();
        params.put("movieId", String.valueOf(movieId));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("prevueType", prevueType);
        return syncGet(videoListUrl, params, PrevueVideoBean.class);
    }

    public void getTypes(String tag, String movieId, NetworkManager.NetworkListener<PrevueVideoTypeBean> listener) {
        track(tag);
        Map<String, String> params = new HashMap<>();
        params.put("movieId", String.valueOf(movieId));
        get(tag, videoTypeUrl, params, listener);
    }

    public void getDetail(String videoId, NetworkManager.NetworkListener<PrevueVideoDetailBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        // Unlike the other requests, the detail request is sent as a POST.
        post(this, videoUrl, params, listener);
    }

    public void getComments(String videoId,int pageIndex,NetworkManager.NetworkListener<CommentListBean> listener){

        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("pageIndex",String.valueOf(pageIndex) );
        get(this, videoCommentListUrl, params, listener);

    }
}
